package com.galnodex.dmelements.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a spinning progress and a message, shown while a task runs. Its only button (the
 * positive one, usually "Cancel") calls the listener given with setOnPositiveListener.
 */
public class DMWaitDialog extends DMBaseDialog {

    private TextView tvMessage;

    public static DMWaitDialog newInstanceSpinner(String title, String message, String buttonText) {
        DMWaitDialog dialog = new DMWaitDialog();

        Bundle extras = new Bundle();
        extras.putString("TitleText", title);
        extras.putString("MessageText", message);
        extras.putString("PositiveButtonText", buttonText);
        extras.putBoolean("IsCancelable", false);
        dialog.setArguments(extras);

        // The message goes into the custom view next to the spinner, not into the dialog's own
        // message area.
        dialog.setShowMessage(false);
        return dialog;
    }

    public void setOnPositiveListener(DialogInterface.OnClickListener listener) {
        setPositiveButtonClick(listener);
    }

    /**
     * Replaces the message while the dialog is shown; does nothing before it is built.
     */
    public void setMessage(String message) {
        if (tvMessage != null) tvMessage.setText(message);
    }

    @Override
    protected AlertDialog.Builder getDialogBuilder() {
        AlertDialog.Builder builder = super.getDialogBuilder();

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminate(true);
        content.addView(progressBar);

        tvMessage = new TextView(getActivity());
        tvMessage.setPadding(padding, 0, 0, 0);
        tvMessage.setText(getMessageText());
        content.addView(tvMessage);

        builder.setView(content);
        return builder;
    }
}
