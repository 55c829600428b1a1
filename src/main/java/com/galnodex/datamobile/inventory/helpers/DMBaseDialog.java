/*
 * Dialog fragment base; subclasses must let callers replace their message and title text.
 */
package com.galnodex.datamobile.inventory.helpers;

import androidx.fragment.app.DialogFragment;

public abstract class DMBaseDialog extends DialogFragment {

    public  abstract void UpdateDialogMessage(String msg);
    public  abstract void UpdateDialogTitle(String msg);

}
