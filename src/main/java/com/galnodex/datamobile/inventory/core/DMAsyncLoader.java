/*
 * Owns at most one DMAsyncTask at a time. startTask links the task back to this loader and runs
 * it, setAsyncContext redirects the task's callbacks to another activity, and breakTask marks the
 * task cancelled, cancels it and drops it.
 */
package com.galnodex.datamobile.inventory.core;

import android.os.AsyncTask;

import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.objects.Enums;

public class DMAsyncLoader{

    DMAsyncTask mAsyncTask;

    public static DMAsyncLoader newInstance() {
        return new DMAsyncLoader();
    }

    public DMAsyncLoader startTask(DMAsyncTask task){
        mAsyncTask = task;
        mAsyncTask.SetLoader(this);
        // The thread-pool executor lets tasks from several loaders run in parallel instead of
        // queuing on the serial default executor.
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

    public void setAsyncContext(DMBaseFragmentActivity activity){
        if(mAsyncTask != null) {
            mAsyncTask.SetAsyncContext(activity);
        }
    }


    public void breakTask(){
        if(mAsyncTask!=null) {
            mAsyncTask.SetResultTask(Enums.AsyncResult.Cancel);
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
    }
}
