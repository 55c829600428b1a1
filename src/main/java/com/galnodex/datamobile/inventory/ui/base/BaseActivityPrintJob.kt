/*
 * Runs one print of a PrintItemData through the activity's printerProvider, suspending until the
 * provider returns either a Failure or a Boolean result, which is passed back unchanged.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import kotlinx.coroutines.CoroutineScope

internal class BaseActivityPrintJob(private val activity: BaseActivity, private val printData: PrintItemData) {
    /**
     * printerProvider is read from the activity at call time, not at construction.
     */
    suspend operator fun invoke(scope: CoroutineScope): Either<Failure, Boolean> {
        return activity.printerProvider.print(printData)
    }
}
