package com.galnodex.dmelements.classes;

import android.os.AsyncTask;

//Класс позволяет управлять фоновыми процессами, такими каким например Загрузчик
public class DMAsyncLoader {

    DMAsyncTask mCurrentTask;

    //Метод вызывается для создания объекта DMAsyncLoader
    public static DMAsyncLoader newInstance() {
        DMAsyncLoader loader = new DMAsyncLoader();
        return loader;
    }

    //Метод вызывается для старта фоновой загрузки
    public DMAsyncLoader startTask(DMAsyncTask task) {
        mCurrentTask = task;
        // The task keeps a back-reference so its wait dialog's positive button can reach breakTask
        // on this loader.
        mCurrentTask.setLoader(this);
        // The thread pool lets several tasks run in parallel instead of queuing serially.
        mCurrentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

    public void breakTask() {
        if(mCurrentTask != null) {
            // Clearing the field makes repeated calls a no-op.
            mCurrentTask.cancel(true);
            mCurrentTask = null;
        }
    }
}
