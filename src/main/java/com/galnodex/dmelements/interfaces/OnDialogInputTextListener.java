package com.galnodex.dmelements.interfaces;

import android.view.View;

/**
 * Callback for a dialog that collects text: the source view, a string id and the entered text.
 */
public interface OnDialogInputTextListener {
    void onTextInputComplete(View view, String id, String text);
}
