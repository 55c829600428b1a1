package com.galnodex.dmelements.dialogs;

import android.os.Bundle;

import com.galnodex.dmelements.R;

/**
 * A question with "Yes" and "No" buttons. Each button appears once its listener is set with
 * setPositiveButtonClick / setNegativeButtonClick before the dialog is shown.
 */
public class DMYesNoDialog extends DMBaseDialog {

    public static DMYesNoDialog newInstance(String title, String message) {
        DMYesNoDialog dialog = new DMYesNoDialog();

        Bundle extras = new Bundle();
        extras.putString("TitleText", title);
        extras.putString("MessageText", message);
        extras.putString("PositiveButtonText", null);
        extras.putString("NegativeButtonText", null);
        extras.putBoolean("IsCancelable", false);
        dialog.setArguments(extras);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button texts come from resources, so they are put into the arguments once a context
        // is available.
        if (getArguments() != null) {
            getArguments().putString("PositiveButtonText", getString(R.string.res_yes));
            getArguments().putString("NegativeButtonText", getString(R.string.res_no));
        }
    }
}
