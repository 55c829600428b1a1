/*
 * Callback that the barcode adapter calls when a row's menu button is tapped.
 */
package com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list.adapter

import android.view.View
import com.galnodex.datamobile.inventory.objects.Barcode

interface OnMenuClickListener {
    fun onMenuClick(view: View, barcode: Barcode, position: Int)
}
