package com.galnodex.dmelements.interfaces;

import android.view.View;

/**
 * Callback for a single choice in a dialog list: the source view, the chosen string and its
 * position in the list.
 */
public interface OnDialogListItemSelectedListener {
    void onItemSelected(View view, String value, int position);
}
