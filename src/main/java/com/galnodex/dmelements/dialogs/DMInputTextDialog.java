/*
 * Builds a text-input dialog on DMBaseDialog. newInstance stores the title, button texts, starting
 * text and input type in the fragment arguments. getDialogBuilder adds an EditText inside a padded
 * container, and onStart takes over the positive button's click. Taking over the click is what
 * lets refused input keep the dialog open, because the dialog's own button handler would close it
 * on any click. The listener and the empty-text flag are kept only in fields, not in the
 * arguments.
 */
package com.galnodex.dmelements.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.galnodex.dmelements.interfaces.OnDialogInputTextListener;

/**
 * Asks for one line of text, starting from the current value. The positive button hands the text
 * to the listener and closes the dialog; empty text is refused (the dialog stays open) unless
 * setCanBeEmpty(true) was called.
 */
public class DMInputTextDialog extends DMBaseDialog {

    /**
     * When this is null, accepted text closes the dialog without being reported.
     */
    private OnDialogInputTextListener mListener;
    private boolean mCanBeEmpty = false;
    /**
     * Set by getDialogBuilder; the click handler installed in onStart reads it.
     */
    private EditText mEditText;

    public static DMInputTextDialog newInstance(String title, String message, String text,
                                                String positiveButton, String negativeButton,
                                                String neutralButton, int inputType) {
        DMInputTextDialog dialog = new DMInputTextDialog();

        Bundle extras = new Bundle();
        extras.putString("TitleText", title);
        extras.putString("MessageText", message);
        extras.putString("PositiveButtonText", positiveButton);
        extras.putString("NegativeButtonText", negativeButton);
        extras.putString("NeutralButtonText", neutralButton);
        extras.putString("Text", text);
        extras.putInt("InputType", inputType);
        extras.putBoolean("IsCancelable", true);
        dialog.setArguments(extras);

        return dialog;
    }

    public void setOnDialogInputTextListener(OnDialogInputTextListener listener) {
        mListener = listener;
    }

    public void setCanBeEmpty(boolean canBeEmpty) {
        mCanBeEmpty = canBeEmpty;
    }

    @Override
    protected AlertDialog.Builder getDialogBuilder() {
        // Placeholders so the base builder adds the buttons; the positive one is replaced in
        // onStart so that refused input does not close the dialog.
        if (getClickPositiveButton() == null) setPositiveButtonClick((d, w) -> { });
        if (getNegativeButtonClick() == null) setNegativeButtonClick((d, w) -> d.dismiss());

        AlertDialog.Builder builder = super.getDialogBuilder();

        // Converts 20 dp to pixels for the screen, for example 40 px at density 2. The sides use
        // the full value, the top half of it and the bottom none.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        FrameLayout container = new FrameLayout(getActivity());
        container.setPadding(padding, padding / 2, padding, 0);

        mEditText = new EditText(getActivity());
        mEditText.setSingleLine(true);
        int inputType = getArguments().getInt("InputType", 0);
        // 0 stands for "not given" here, so in that case the EditText keeps its default input
        // type.
        if (inputType != 0) mEditText.setInputType(inputType);
        String text = getArguments().getString("Text");
        if (text != null) {
            mEditText.setText(text);
            // Places the cursor after the starting text, for example at index 5 for a
            // five-character value.
            mEditText.setSelection(text.length());
        }
        container.addView(mEditText);

        builder.setView(container);
        return builder;
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) return;
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Returns when the dialog or its positive button is absent, leaving the click to the
        // placeholder set in getDialogBuilder.
        if (positive == null) return;
        positive.setOnClickListener(v -> {
            String value = mEditText.getText().toString();
            // Only a zero-length value is refused; a single space passes and is handed to the
            // listener.
            if (value.isEmpty() && !mCanBeEmpty) {
                mEditText.requestFocus();
                return;
            }
            if (mListener != null)
                mListener.onTextInputComplete(mEditText, value, getTag());
            // Closes only after reporting, so the listener runs while the dialog is still shown.
            dismiss();
        });
    }
}
