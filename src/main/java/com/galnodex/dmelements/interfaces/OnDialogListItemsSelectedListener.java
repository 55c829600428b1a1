/*
 * Callback for reporting the items picked in a list dialog.
 */
package com.galnodex.dmelements.interfaces;

import android.view.View;

public interface OnDialogListItemsSelectedListener {
    void onItemsSelected(View view, String[] data, int[] customTag);
}
