/*
 * Lambda-friendly callback receiving the changed view and its new checked state.
 */
package com.galnodex.dmelements.interfaces

import android.view.View

fun interface OnCheckedChangeListener {
    fun onCheckedChanged(view: View, isChecked: Boolean)
}
