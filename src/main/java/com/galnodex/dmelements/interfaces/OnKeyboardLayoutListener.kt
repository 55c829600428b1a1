package com.galnodex.dmelements.interfaces

import android.widget.EditText

/**
 * Receives each key of a [com.galnodex.dmelements.views.DMKeyboardLayout] before the layout edits
 * the text itself; returning true marks the key as handled.
 */
interface OnKeyboardLayoutListener {
    fun onKeyboardValueChanged(editText: EditText?, key: String): Boolean
}
