/*
 * Single-method contract that turns any Failure into a FailureResult notification.
 */
package com.galnodex.datamobile.inventory.core.handlers.failure

import com.galnodex.datamobile.inventory.core.functional.Failure

interface FailureHandler {
    fun convertToFailureResult(failure: Failure): FailureResult
}
