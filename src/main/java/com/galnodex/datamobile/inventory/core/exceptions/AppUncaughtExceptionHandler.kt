/*
 * Logs every uncaught throwable through the injected Logger, then hands it on to the handler that
 * was the default when this instance was created.
 */
package com.galnodex.datamobile.inventory.core.exceptions

import com.galnodex.datamobile.inventory.core.logger.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppUncaughtExceptionHandler : Thread.UncaughtExceptionHandler, KoinComponent {
    private val logger: Logger by inject()
    /**
     * Read once at construction, before this handler can replace it; when it is null, nothing is
     * forwarded after logging.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        logger.writeError(throwable)
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
