/*
 * Runs as an Android service that queues print jobs as strings and sends them one at a time to a
 * PrinterManager on an IO coroutine. Callers go through the companion print, which either parks
 * the data in PrinterBackStack and starts the service, or queues it on the live instance. When the
 * queue empties, the service broadcasts a result under ACTION and then stops, either at once or
 * after an idle timeout. A failed run is retried once before the queue is dropped.
 */
package com.galnodex.datamobile.inventory.core

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Parcelable
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.helpers.DMSettings
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrinterService : Service(), CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.IO

    private var timer: Timer? = null
    private var printerIsBusy: Boolean = false

    companion object {
        const val ACTION = "com.galnodex.datamobile.inventory.core.printerservice.result"

        /**
         * Set while the service is alive and cleared in onDestroy, so print can choose between
         * starting the service and queuing the data directly.
         */
        var instance: PrinterService? = null
        fun print(context: Context, data: String) {
            if (instance == null) {
                val intent = Intent(context, PrinterService::class.java)
                PrinterBackStack.instance.stack.add(data)
                context.startService(intent)
            } else {
                instance?.addToStack(data)
            }
        }
    }

    private val printerManager: PrinterManager = PrinterManagerImpl()

    /**
     * Holds the pending jobs in a copy-on-write list, so the print loop can iterate a snapshot
     * while addToStack appends.
     */
    private val stack: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    override fun onBind(intent: Intent?): IBinder? {
        instance = this
        onHandleIntent(intent)
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        instance = this
        // Moves jobs that were parked before the service existed into the queue.
        PrinterBackStack.instance.stack.forEach {
            addToStack(it)
        }
        PrinterBackStack.instance.stack.clear()
        // Asks the system to recreate the service and redeliver its intent if the process is
        // killed.
        return Service.START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        instance = null
        close()
        super.onDestroy()
    }

    private fun onHandleIntent(data: Intent?) {
        try {
            val ucrData = data?.getParcelableExtra<Parcelable>("data") ?: return
            addToStack(ucrData as String)
        } catch (e: Exception) {
            return
        }
    }

    @Synchronized
    fun addToStack(data: String) {
        // Cancels any pending idle shutdown, so a new job keeps the service alive.
        resetTimer()
        stack.add(data)
        // Only the job that makes the queue non-empty starts a run, and later jobs are picked up
        // by the running loop's follow-up check.
        if (stack.size == 1) {
            print()
        }
    }

    @Synchronized
    private fun close() {
        printerIsBusy = false
        try {
            printerManager.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendBroadcastResult(isOk: Boolean, message: String) {
        val intent = Intent()
        intent.action = ACTION
        intent.putExtra("isOk", isOk)
        intent.putExtra("message", message)
        sendBroadcast(intent)
    }

    @Synchronized
    private fun print(isTryAgainAfterFail: Boolean = true) {
        launch {
            try {
                printerIsBusy = true
                printerManager.initPrinter()
                // Iterates a snapshot of the queue, so jobs added meanwhile are not visited here.
                // Each item is removed only after it was sent and 500 ms have passed.
                for (item in stack) {
                    printerManager.sendData(item)
                    withContext(Dispatchers.IO) {
                        delay(500)
                    }
                    stack.remove(item)
                }
                // Starts another run for jobs that arrived during the loop, with retry enabled
                // again.
                if (stack.isNotEmpty()) {
                    print()
                } else {
                    val resourceString =
                        Utils.getResourceString(R.string.notification_print_service_send_data_success)
                    sendBroadcastResult(true, resourceString)
                    disconnectIfNeed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On the first failure it closes the connection, waits 500 ms and reruns with
                // retry disabled. A second failure clears every pending job and broadcasts the
                // error.
                if (isTryAgainAfterFail) {
                    close()
                    withContext(Dispatchers.IO) {
                        delay(500)
                    }
                    print(isTryAgainAfterFail = false)
                } else {
                    stack.clear()
                    val message = e.message ?: Utils.getResourceString(R.string.res_unknown_error)
                    sendBroadcastResult(false, message)
                }
            } finally {
                printerIsBusy = false
            }
        }
    }

    private fun disconnectIfNeed() {
        val timeoutInSeconds = DMSettings.PRINTER_CONNECTION_TIMEOUT
        // A timeout of zero stops the service right after printing. Otherwise, for example, 30
        // seconds becomes a 30000 ms timer that stops the service unless addToStack cancels it
        // first.
        if (timeoutInSeconds == 0) {
            stopSelf()
        } else {
            val timeoutInMilis = TimeUnit.SECONDS.toMillis(timeoutInSeconds.toLong())
            resetTimer()
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        stopSelf()
                    }
                }, timeoutInMilis)
            }
        }
    }

    private fun resetTimer() {
        timer?.cancel()
        timer = null
    }
}
