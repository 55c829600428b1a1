/*
 * Wraps AsyncTask so that an optional wait dialog is shown before the background work and
 * dismissed after it, and so that the dialog's positive button cancels the task. doInBackground
 * here returns null, so the actual work comes from a subclass override. showWaitProgressDialog has
 * to run before the task starts, because onPreExecute checks its flag and dialog at that point.
 * Cancelling goes through the DMAsyncLoader given by setLoader when one is set, which also clears
 * the loader's reference to the task.
 */
package com.galnodex.dmelements.classes;

import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.galnodex.dmelements.dialogs.DMWaitDialog;

public class DMAsyncTask<Result> extends AsyncTask<Object, Object, Result> {

    /**
     * Used by onPreExecute to reach the fragment manager, so it must be non-null whenever a wait
     * dialog has been set.
     */
    public FragmentActivity mCurrentActivity;
    boolean mShowWaitProgressDialog = false;
    DMWaitDialog mDialog;
    DMAsyncLoader mLoader;
    DialogInterface.OnClickListener mDialogListener;
    String mDialogTag;


    public DMAsyncTask() {
    }

    public DMAsyncTask(FragmentActivity activity) {
        mCurrentActivity = activity;
    }

    //region ================== Base Override ====================================================================

    @Override
    protected Result doInBackground(Object... params) {
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // True only after showWaitProgressDialog has run; otherwise the task starts with no
        // dialog.
        if (mShowWaitProgressDialog && mDialog != null)
            mDialog.show(mCurrentActivity.getSupportFragmentManager(), mDialogTag);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        hideDialog();
    }

    /**
     * Called by onPostExecute, which AsyncTask invokes only for a task that was not cancelled. Any
     * exception from dismiss is printed and not rethrown.
     */
    public void hideDialog() {
        try {
            if (mShowWaitProgressDialog && mDialog != null)
                mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * publishProgress is protected in AsyncTask, so this public wrapper lets other code send
     * values to onProgressUpdate on the UI thread.
     */
    public void showProgress(Object... values) {
        super.publishProgress(values);
    }

    public void setLoader(DMAsyncLoader loader) {
        mLoader = loader;
    }

    public DMAsyncLoader getLoader() {
        return mLoader;
    }

    /**
     * Replaces the dialog's positive listener with one that runs the caller's listener first and
     * then cancels the task.
     */
    public void showWaitProgressDialog(DMWaitDialog dialog, String tag) {
        mShowWaitProgressDialog = true;
        //Инициализируем диалог
        mDialog = dialog;
        mDialog.setOnPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mDialogListener != null) {
                    mDialogListener.onClick(dialog, which);
                }
                // The caller's listener runs first, then the task is cancelled: through its loader
                // when started by DMAsyncLoader.startTask, else directly (started by execute()).
                if (getLoader() != null) getLoader().breakTask();
                else cancel(true);
            }
        });
    }

    public DMWaitDialog getWaitDialog() {
        return mDialog;
    }

    public DialogInterface.OnClickListener getWaitDialogListener() {
        return mDialogListener;
    }

    public void setWaitDialogClickListener(DialogInterface.OnClickListener listener) {
        mDialogListener = listener;
    }

    //endregion
}
