@file:JvmName("FailureHandlerKt")

package com.galnodex.datamobile.inventory.core.handlers.failure

import com.galnodex.component.domain.FailureNotification
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * Конвертация Failure в FailureResult.
 */
internal fun Failure.toFailureResult(
    message: String,
    details: String? = null,
    extras: String? = null,
    displayType: FailureNotification.DisplayType
): FailureResult {
    // The details become the description: a blank one becomes null, but blank extras (the
    // detailsMessage) are kept; the throwable always comes from the failure's exception.
    return FailureResult(
        title = message,
        description = details.takeIf { !it.isNullOrBlank() },
        detailsMessage = extras,
        displayType = displayType,
        throwable = this.exception
    )
}
