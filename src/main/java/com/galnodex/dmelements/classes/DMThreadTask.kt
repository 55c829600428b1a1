/*
 * Runs a TaskCallback's work as a DMAsyncTask and relays each lifecycle hook to the callback after
 * the superclass's own handling. A wait spinner is shown at construction when an activity and a
 * title or message are given, and run hands the task to a DMAsyncLoader. The background step
 * records any exception in error and hasError. onPostExecute then reads those two fields to choose
 * between the callback's success hook and its error hook.
 */
package com.galnodex.dmelements.classes

import androidx.fragment.app.FragmentActivity

import com.galnodex.dmelements.classes.interfaces.TaskCallback
import com.galnodex.dmelements.dialogs.DMWaitDialog

open class DMThreadTask<T>(
        var activity: FragmentActivity?,
        var titleDialog: String?,
        var messageDialog: String?,
        var buttonText: String?,
        var tag: String,
        var callback: TaskCallback<T>) :
        DMAsyncTask<T>(activity) {

    /**
     * Set together with hasError, and read (forced non-null) only on the failure path of
     * onPostExecute.
     */
    var error: Exception? = null
    /**
     * Set only by the catch in doInBackground and never cleared in this class, so once true it
     * routes every later onPostExecute of this instance to onTaskError.
     */
    var hasError = false

    open fun run(){
        DMAsyncLoader.newInstance().startTask(this)

    }

    /**
     * Runs before run is called, so the spinner appears as soon as the task is built. The
     * two-argument newInstance passes a null activity and null texts, so it never shows one.
     */
    init {
        if(activity != null && (messageDialog != null || titleDialog != null)){
            this.showWaitProgressDialog(
                    DMWaitDialog.newInstanceSpinner (
                            titleDialog,
                            messageDialog,
                            buttonText
                    ), tag)
        }
    }


    override fun onPreExecute() {
        super.onPreExecute()
        callback.onPreExecute()
    }

    override fun doInBackground(vararg params: Any?): T {
        var result : T? = null;
        try {
            // If this throws, result stays null and that null is what reaches onPostExecute,
            // alongside hasError = true.
            result = callback.doInBackground();
        }
        catch (e : Exception){
            hasError = true;
            error = e;
        }
        // Что-то возвращаем в качестве результата
        // То что будет передано в onPostExecute в качестве параметра.
        return result as T
    }

    override fun onPostExecute(result: T) {
        super.onPostExecute(result)
        // On failure the callback's onPostExecute is skipped and the caught exception goes to its
        // onTaskError instead.
        if(!hasError){
            callback.onPostExecute(result);
        } else {
            callback.onTaskError(error!!);
        }
    }

    override fun onProgressUpdate(vararg values: Any?) {
        super.onProgressUpdate(*values)
        // The callback receives the values array itself, while the superclass call gets them
        // spread.
        callback.onProgressUpdate(values)
    }

    companion object {
        fun <T> newInstance(activity: FragmentActivity, titleDialog: String?, messageDialog: String?, buttonText: String?, tag: String, callback: TaskCallback<T>): DMThreadTask<T> {
            return DMThreadTask(activity, titleDialog, messageDialog, buttonText, tag, callback)
        }
        /**
         * Builds a task with no activity and no dialog texts, for background work without a
         * visible spinner.
         */
        fun <T> newInstance(tag: String, callback: TaskCallback<T>): DMThreadTask<T> {
            return DMThreadTask(null, null, null, null, tag, callback)
        }
    }
}
