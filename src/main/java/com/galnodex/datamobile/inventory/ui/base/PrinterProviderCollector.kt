/*
 * Prints each emitted item through the activity's printer provider and reports the outcome on the
 * activity's buses. Each emission first initializes the printer. An init failure is shown as an
 * error. A false init result shows a connection failure and resubscribes the provider. A true
 * result runs the print job off the main thread.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PrinterProviderCollector(
    private val activity: BaseActivity,
) : FlowCollector<PrintItemData> {
    override suspend fun emit(value: PrintItemData) {
        val initResult =
            activity
                .printerProvider
                .initPrinter()
        if (initResult is Either.Left) {
            activity.notificationBus.showError(initResult.a)
        }
        // Stops here after an init failure, so no print is attempted.
        if (initResult !is Either.Right) return
        val isInitialized = initResult.b
        if (isInitialized) {
            val printResult =
                withContext(Dispatchers.IO) {
                    // Runs the print job on the IO dispatcher and passes it this coroutine scope.
                    BaseActivityPrintJob(activity, value)(this)
                }
            if (printResult is Either.Left) {
                activity.notificationBus.showError(printResult.a)
            }
            // Only a successful result is sent as an event, carrying its boolean.
            if (printResult is Either.Right) {
                activity.activityEventBus.sendEvent(
                    ActivityEvent.PrintResult(
                        success = printResult.b,
                    ),
                )
            }
        } else {
            activity.notificationBus.showError(Failure.Printer.ConnectionFailed)
            // Drops the subscription and then subscribes again after a failed connection.
            activity.unsubscribePrinterProvider()
            activity.subscribePrinterProvider()
        }
    }
}
