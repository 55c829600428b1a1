package com.galnodex.dmelements.dialogs;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.galnodex.dmelements.interfaces.OnDialogListItemSelectedListener;

/**
 * A list to choose one string from. "Single" shows a plain list; "Checked" shows radio buttons
 * with the current value marked. Choosing an item reports it with its position and closes the
 * dialog; the button only closes it.
 */
public class DMListDialog extends DMBaseDialog {

    private OnDialogListItemSelectedListener mListener;

    public static DMListDialog newInstanceSingle(String title, String[] items, String[] buttons) {
        DMListDialog dialog = new DMListDialog();
        Bundle extras = baseArgs(title, items, buttons != null && buttons.length > 0 ? buttons[0] : null);
        extras.putBoolean("Checked", false);
        dialog.setArguments(extras);
        return dialog;
    }

    /**
     * The item equal to selectedValue is marked; when none is equal, nothing is marked.
     */
    public static DMListDialog newInstanceChecked(String title, String[] items, String cancelText, String selectedValue) {
        int selected = -1;
        if (items != null && selectedValue != null) {
            for (int i = 0; i < items.length; i++) {
                if (selectedValue.equals(items[i])) {
                    selected = i;
                    break;
                }
            }
        }
        return newInstanceChecked(title, items, cancelText, selected);
    }

    public static DMListDialog newInstanceChecked(String title, String[] items, String cancelText, int selectedPosition) {
        DMListDialog dialog = new DMListDialog();
        Bundle extras = baseArgs(title, items, cancelText);
        extras.putBoolean("Checked", true);
        extras.putInt("SelectedPosition", selectedPosition);
        dialog.setArguments(extras);
        return dialog;
    }

    private static Bundle baseArgs(String title, String[] items, String cancelText) {
        Bundle extras = new Bundle();
        extras.putString("TitleText", title);
        extras.putString("MessageText", null);
        extras.putString("NegativeButtonText", cancelText);
        extras.putStringArray("Items", items);
        extras.putBoolean("IsCancelable", true);
        return extras;
    }

    public void setOnDialogListItemSelectedListener(OnDialogListItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected AlertDialog.Builder getDialogBuilder() {
        // The cancel button only closes the dialog; it needs a listener to be shown at all.
        if (getNegativeButtonClick() == null)
            setNegativeButtonClick((dialog, which) -> dialog.dismiss());

        AlertDialog.Builder builder = super.getDialogBuilder();
        final String[] items = getArguments().getStringArray("Items");
        if (items == null) return builder;

        if (getArguments().getBoolean("Checked", false)) {
            builder.setSingleChoiceItems(items, getArguments().getInt("SelectedPosition", -1), (dialog, which) -> {
                onSelected(items, which);
                dialog.dismiss();
            });
        } else {
            builder.setItems(items, (dialog, which) -> onSelected(items, which));
        }
        return builder;
    }

    private void onSelected(String[] items, int which) {
        if (mListener != null)
            mListener.onItemSelected(getView(), items[which], which);
    }
}
