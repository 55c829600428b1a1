/*
 * Builds an AlertDialog inside a DialogFragment from a title, a message and up to three button
 * labels that newInstance passes as fragment arguments. onCreateDialog reads these arguments into
 * fields and then calls getDialogBuilder, which a subclass can override, to add each part. A
 * button appears only when both its label and its click listener are set, so listeners must be
 * assigned before the dialog is created. The fragment is retained across configuration changes,
 * and dismiss hides the soft keyboard before closing.
 */
package com.galnodex.dmelements.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galnodex.dmelements.R;

public class DMBaseDialog extends DialogFragment {

    FragmentActivity mActivity;
    protected AlertDialog mDialog;
    protected AlertDialog.Builder mDialogBuilder;

    View view;

    private String mTitleText = null;
    private String mMessageText = null;

    private String mPositiveButtonText = null;
    private String mNegativeButtonText = null;
    private String mNeutralButtonText = null;

    /**
     * This default is used only when there are no arguments; with arguments the default becomes
     * true.
     */
    private boolean isCancelable = false;

    private Bundle mBundle = new Bundle();

    /**
     * Read in getDialogBuilder, so these flags can hide a given title or message but must be set
     * before onCreateDialog runs.
     */
    private boolean mShowTitle = true;
    private boolean mShowMessage = true;

    private DialogInterface.OnClickListener clickPositiveButton;
    private DialogInterface.OnClickListener clickNegativeButton;
    private DialogInterface.OnClickListener clickNeutralButton;

    //region ================== STATIC METHODS ================================================================

    public static DMBaseDialog newInstance(String title, String message, String positiveButton, String negativeButton, String neutralButton, boolean cancelable) {
        DMBaseDialog dialog = new DMBaseDialog();

        // These keys must match the ones read back in onCreateDialog.
        Bundle extras = new Bundle();
        extras.putString("TitleText", title);
        extras.putString("MessageText", message);
        extras.putString("PositiveButtonText", positiveButton);
        extras.putString("NegativeButtonText", negativeButton);
        extras.putString("NeutralButtonText", neutralButton);
        extras.putBoolean("IsCancelable", cancelable);

        dialog.setArguments(extras);

        return dialog;
    }

    //endregion

    @Override
    public void dismiss() {
        try {

            // The inner try makes sure that a failure to hide the keyboard, such as no focused
            // view, still lets super.dismiss run. The outer catch prints any exception from
            // super.dismiss instead of throwing it.
            try {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getDialog().getWindow().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        // Retaining the instance keeps the fields and listeners across configuration changes;
        // onDestroyView depends on this flag.
        setRetainInstance(true);

        //Если задано то получим аргументы диалога
        if(getArguments() != null) {
            mTitleText = getArguments().getString("TitleText", null);
            mMessageText = getArguments().getString("MessageText", null);

            mPositiveButtonText = getArguments().getString("PositiveButtonText", null);
            mNegativeButtonText = getArguments().getString("NegativeButtonText", null);
            mNeutralButtonText = getArguments().getString("NeutralButtonText", null);

            isCancelable = getArguments().getBoolean("IsCancelable", true);
        }

        mActivity = getActivity();
        mDialogBuilder = getDialogBuilder();
        mDialogBuilder.setCancelable(isCancelable);
        // The parts are taken from the builder at this point, so setters called after
        // onCreateDialog do not change the shown dialog.
        mDialog =  mDialogBuilder.create();

        try {
            // Lets the dialog resize when the soft keyboard opens; a failure here is ignored.
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {}

        return mDialog;
    }

    protected AlertDialog.Builder getDialogBuilder() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        //Заголовок диалога
        if (mTitleText != null & mShowTitle)
            builder.setTitle(mTitleText);

        //Текст сообщения
        if (mMessageText != null & mShowMessage)
            builder.setMessage(mMessageText);

        //Позитивная кнопка
        if (mPositiveButtonText != null & (clickPositiveButton != null)) {
            // A label without a listener, or a listener without a label, adds no button.
            builder.setPositiveButton(mPositiveButtonText, clickPositiveButton);
        }

        //Негативная кнопка
        if (mNegativeButtonText != null & (clickNegativeButton != null)) {
            builder.setNegativeButton(mNegativeButtonText, clickNegativeButton);
        }

        //Нейтральная кнопка
        if (mNeutralButtonText != null & (clickNeutralButton != null)) {
            builder.setNeutralButton(mNeutralButtonText, clickNeutralButton);
        }

        return builder;
    }

    @Override
    public void onDestroyView()
    {
        // For a retained instance, this clears the dismiss listener so that the dialog closing
        // along with the view does not call back into the fragment's dismiss handling.
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);

        super.onDestroyView();
    }

    public void setPositiveButtonClick(DialogInterface.OnClickListener positiveButtonListener) {
        clickPositiveButton = positiveButtonListener;
    }

    public void setNegativeButtonClick(DialogInterface.OnClickListener negativeButtonListener) {
        clickNegativeButton = negativeButtonListener;
    }

    /**
     * Returns the same listener as getClickNegativeButton.
     */
    public DialogInterface.OnClickListener getNegativeButtonClick() {
        return clickNegativeButton;
    }

    public void setNeutralButtonClick(DialogInterface.OnClickListener neutralButtonListener) {
        clickNeutralButton = neutralButtonListener;
    }

    public DialogInterface.OnClickListener getClickNegativeButton() {
        return clickNegativeButton;
    }

    public DialogInterface.OnClickListener getClickNeutralButton() {
        return clickNeutralButton;
    }

    public DialogInterface.OnClickListener getClickPositiveButton() {
        return clickPositiveButton;
    }

    public boolean isShowTitle() {
        return mShowTitle;
    }

    public void setShowTitle(boolean show) {
        mShowTitle = show;
    }

    public boolean isShowMessage() {
        return mShowMessage;
    }

    public void setShowMessage(boolean show) {
        mShowMessage = show;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public String getMessageText() {
        return mMessageText;
    }

    public String getPositiveButtonText() {
        return mPositiveButtonText;
    }

    public String getNegativeButtonText() {
        return mNegativeButtonText;
    }

    public String getNeutralButtonText() {
        return mNeutralButtonText;
    }

    public View getCustomTitleView(String title) {
        LayoutInflater factory = LayoutInflater.from(getContext());
        // Inflates with no parent, and when title is null the layout's own text is kept.
        final View titleView = factory.inflate(R.layout.dialog_base_title, null);

        TextView tvTitle = titleView.findViewById(R.id.tvBaseDialogViewTitle);

        if(title != null)
            tvTitle.setText(title);

        return titleView;
    }

    public AlertDialog getAlertDialog() {
        return mDialog;
    }

    public void setAlertDialog(AlertDialog dialog) {
        mDialog = dialog;
    }
}
