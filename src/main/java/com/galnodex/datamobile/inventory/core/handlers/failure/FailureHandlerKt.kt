@file:JvmName("FailureHandlerKt")

package com.galnodex.datamobile.inventory.core.handlers.failure

import com.galnodex.component.domain.FailureNotification
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * Конвертация Failure в FailureResult.
 */
internal fun Failure.toFailureResult(
    title: String,
    description: String? = null,
    detailsMessage: String? = null,
    displayType: FailureNotification.DisplayType
): FailureResult {
    // A blank description becomes null, but a blank detailsMessage is kept; the throwable always
    // comes from the failure's exception.
    return FailureResult(
        title = title,
        description = description.takeIf { !it.isNullOrBlank() },
        detailsMessage = detailsMessage,
        displayType = displayType,
        throwable = this.exception
    )
}
