/*
 * newInstance packs every option into the arguments Bundle, and onCreateDialog rebuilds the view
 * from them each time the dialog is created. The click listener is not in the bundle; it survives
 * only because the instance is retained. A running task reports through UpdateDialogMessage and
 * UpdateDialogTitle, which post the change to the UI thread and so can be called from a background
 * thread. dismiss swallows the failure of a late close.
 */
package com.galnodex.datamobile.inventory.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnodex.datamobile.inventory.objects.Enums;

/**
 * A wait dialog shown while a task runs: a progress bar, a message and one button (usually
 * "Cancel") whose listener is given with SetOnPositiveListener. The progress is a spinner unless a
 * horizontal bar is asked for, which then counts up to progressMax.
 */
public class DMWaitDialog extends DMBaseDialog {

    /**
     * May be null, and then the button only closes the dialog, as AlertDialog buttons do.
     */
    private DialogInterface.OnClickListener mPositiveListener;
    private AlertDialog mDialog;
    private TextView tvMessage;
    private ProgressBar mProgressBar;

    public static DMWaitDialog newInstance(Enums.DialogTypes dialogType,
                                           String title,
                                           String message,
                                           String buttonText,
                                           int progressMax,
                                           boolean isHorizontal,
                                           boolean isIndeterminate) {
        DMWaitDialog dialog = new DMWaitDialog();
        Bundle args = new Bundle();
        args.putSerializable("DialogType", dialogType);
        args.putString("Title", title);
        args.putString("Message", message);
        args.putString("PositiveButton", buttonText);
        // Only the horizontal bar uses ProgressMax; the spinner ignores it.
        args.putInt("ProgressMax", progressMax);
        args.putBoolean("IsHorizontal", isHorizontal);
        args.putBoolean("IsIndeterminate", isIndeterminate);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across rotation, with its listener, like the other dialogs of these screens.
        setRetainInstance(true);
        // With the dialog not cancelable, neither back nor an outside tap closes it. Only the
        // button or dismiss does.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        // Converts 16 dp to pixels, e.g. 48 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(getActivity());
        content.setPadding(padding, padding, padding, padding);
        content.setGravity(Gravity.CENTER_VERTICAL);

        boolean horizontal = args.getBoolean("IsHorizontal", false);
        if (horizontal) {
            content.setOrientation(LinearLayout.VERTICAL);
            mProgressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
            // A missing ProgressMax gives a max of 0.
            mProgressBar.setMax(args.getInt("ProgressMax", 0));
        } else {
            content.setOrientation(LinearLayout.HORIZONTAL);
            mProgressBar = new ProgressBar(getActivity());
        }
        // The true default applies only when the argument is absent. newInstance always sets it,
        // so the caller's value wins.
        mProgressBar.setIndeterminate(args.getBoolean("IsIndeterminate", true));
        content.addView(mProgressBar);

        tvMessage = new TextView(getActivity());
        // Left padding sets the text beside a spinner; half padding on top sets it under a
        // horizontal bar.
        tvMessage.setPadding(horizontal ? 0 : padding, horizontal ? padding / 2 : 0, 0, 0);
        tvMessage.setText(args.getString("Message"));
        content.addView(tvMessage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (args.getString("Title") != null) builder.setTitle(args.getString("Title"));
        builder.setView(content);
        // Without button text there is no button at all, and since the dialog is not cancelable,
        // only dismiss can close it.
        if (args.getString("PositiveButton") != null) {
            // The lambda reads mPositiveListener at click time, so a listener set after the dialog
            // is shown still applies.
            builder.setPositiveButton(args.getString("PositiveButton"), (dialog, which) -> {
                if (mPositiveListener != null) mPositiveListener.onClick(dialog, which);
            });
        }
        builder.setCancelable(false);
        // Kept so that UpdateDialogTitle can reach the dialog.
        mDialog = builder.create();
        return mDialog;
    }

    @Override
    public void dismiss() {
        // Dismissing after the host saved its state throws; the task's result still counts.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // A retained dialog would otherwise dismiss itself when its view is destroyed on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }

    public void SetOnPositiveListener(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }

    @Override
    public void UpdateDialogMessage(String msg) {
        // Updates sent before the view exists or after the activity is gone are dropped without
        // notice.
        if (tvMessage != null && getActivity() != null)
            getActivity().runOnUiThread(() -> tvMessage.setText(msg));
    }

    @Override
    public void UpdateDialogTitle(String msg) {
        if (mDialog != null && getActivity() != null)
            getActivity().runOnUiThread(() -> mDialog.setTitle(msg));
    }
}
