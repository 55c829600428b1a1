package com.galnodex.dmelements.interfaces;

import android.view.View;

/**
 * Callback for a dialog that collects text: the source view, the entered text and the dialog's
 * tag.
 */
public interface OnDialogInputTextListener {
    void onTextInputComplete(View view, String text, String tag);
}
