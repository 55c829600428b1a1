/*
 * Runs the file load from an Android service on an IO coroutine scope. Progress text goes to an
 * optional callback, which a bound client sets through LoadBinder. Each start command launches
 * loadData. On success the callback gets the finish message and then null. On failure it gets the
 * error message. The static isLoading flag is cleared in the finally block.
 */
package com.galnodex.datamobile.inventory.helpers

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class LoadDataService () : Service(), CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    private val binder = LoadBinder()
    var onProgress: ((String?) -> Unit)? = null

    companion object {
        /**
         * True while a load runs. It outlives the service, which is destroyed when the screen
         * unbinds during a load, so a screen that binds again can tell that the load has ended.
         */
        @Volatile
        var isLoading = false
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            loadData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Under START_STICKY, Android recreates a killed service and calls this again with a null
        // intent, which starts a new load with no callback attached.
        return START_STICKY
    }

    fun loadData() {
        isLoading = true
        launch {
            try {
                LoadHelper.loadFromFiles(onProgress)
                onProgress?.invoke(Utils.getResourceString(R.string.process_load_finish))
                onProgress?.invoke(null)
            } catch (e: Exception){
                // A message-less exception sends an empty string, not null, so it is never taken
                // for completion.
                onProgress?.invoke(e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    inner class LoadBinder : Binder() {
        fun getService(): LoadDataService = this@LoadDataService
    }
}
