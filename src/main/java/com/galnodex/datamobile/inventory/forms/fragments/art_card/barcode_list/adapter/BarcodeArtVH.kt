/*
 * Holds one barcode row's views, which are looked up once per row, and shows a Barcode's value as
 * text. The menu button is public so the adapter can attach its click handler.
 */
package com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.objects.Barcode

class BarcodeArtVH(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val barcodeValue: TextView = itemView.findViewById(R.id.tvBarcodeValueInList)!!
    var barcodeMenu: ImageButton = itemView.findViewById(R.id.ibBarcodeSettings)!!

    fun bind(barcode: Barcode) {
        barcodeValue.text = barcode.barcode
    }
}
