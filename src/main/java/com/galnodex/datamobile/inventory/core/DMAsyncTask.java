/*
 * Serves as the base for background tasks that report to an owning activity. Subclasses do their
 * work in doInBackground. When it finishes and the result state is still OK, OnCancelTask passes
 * the result, the dialog type given at construction and any extra parameters to the activity's
 * CancelTaskListener.
 */
package com.galnodex.datamobile.inventory.core;

import android.os.AsyncTask;

import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.objects.Enums;

@Deprecated
public class DMAsyncTask extends AsyncTask<Object, Object, Object >{

    private DMBaseFragmentActivity CurrentActivity;
    public DMBaseFragmentActivity mActivity;
    DMAsyncLoader mLoader;
    Object[] mOtherObject;
    Enums.AsyncResult mAsyncResult = Enums.AsyncResult.OK;

    Enums.DialogTypes DialogType;

    public DMAsyncTask(DMBaseFragmentActivity OwnerActivty, Enums.DialogTypes dialogType) {
        CurrentActivity = OwnerActivty;
        DialogType = dialogType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Object doInBackground(Object... Params) {
        return null;
    }

    @Override
    protected void onPostExecute(Object oResult) {
        super.onPostExecute(oResult);
        // A Cancel state set through SetResultTask, as DMAsyncLoader.breakTask does, suppresses
        // the callback.
        if(mAsyncResult == Enums.AsyncResult.OK) {
            OnCancelTask(oResult);
        }
    }

    public void OnCancelTask(Object oResult){

        mAsyncResult = Enums.AsyncResult.OK;
        // Resets the state to OK before notifying. The call goes to CurrentActivity, which
        // SetAsyncContext may have replaced since construction.
        CurrentActivity.CancelTaskListener(Enums.AsyncResult.OK, DialogType, oResult, mOtherObject);
    }

    public void SetLoader(DMAsyncLoader loader){
        mLoader = loader;
    }

    public DMAsyncLoader GetLoader(){
        return mLoader;
    }

    public void SetAsyncContext(DMBaseFragmentActivity newActivity){
        CurrentActivity = newActivity;
    }

    public void SetResultTask(Enums.AsyncResult asyncResult){
        mAsyncResult = asyncResult;
    }

    /**
     * These extra parameters are handed back unchanged in the callback; they stay null if this
     * method is never called.
     */
    public void AddOtherParams(Object... OtherParams){
        mOtherObject = OtherParams;
    }
}
