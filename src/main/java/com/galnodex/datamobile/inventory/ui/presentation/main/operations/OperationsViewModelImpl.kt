/*
 * Builds the operations menu from license flags and turns a tapped operation into a navigation
 * event once a license check passes. loadOperationList logs, then emits the menu in one event;
 * handleOperationAction logs the tap and runs checkLicense, which calls the license use case
 * inside withIo. The navigation event is sent only after a Right result.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckAppLicenseAccessForOperationUseCase

class OperationsViewModelImpl(
    private val checkAppLicenseAccessUseCase: CheckAppLicenseAccessForOperationUseCase,
    private val licenseProvider: LicenseProvider,
    private val logger: Logger,
) : OperationsViewModel() {

    private val componentName = "Операции =>"

    fun getComponentName(): String = componentName

    override fun loadOperationList() {
        logger.writeActionIfEnabled("$componentName Экран инициализирован")
        launchOnMain {
            // The order is fixed as PRINT, RFID_SEARCH, SCANNER, and SCANNER is always added. For
            // example, with printing allowed and RFID not permitted the list is [PRINT, SCANNER].
            val menuItems = buildList {
                if (licenseProvider.isAllowPrintOperation) add(OperationsMenu.PRINT)
                if (licenseProvider.isAvailable && licenseProvider.isAllowWorkWithRfid) {
                    add(OperationsMenu.RFID_SEARCH)
                }
                add(OperationsMenu.SCANNER)
            }
            sendEvent(Event.OperationListUpdated(menuItems))
        }
    }

    override fun handleOperationAction(operationDataItem: OperationDataItem) {
        logger.writeUserActionIfEnabled(
            "$componentName Нажата операция: \"${operationDataItem.type}\""
        )
        launchOnMain {
            checkLicense { processOperationAction(operationDataItem) }
        }
    }

    private suspend fun processOperationAction(operationDataItem: OperationDataItem) {
        when (operationDataItem.type) {
            OperationsMenu.PRINT -> sendEvent(Event.NavigateToOperation.Printing)

            OperationsMenu.SCANNER -> sendEvent(Event.NavigateToOperation.Scanner)
            OperationsMenu.RFID_SEARCH -> sendEvent(Event.NavigateToOperation.RfidSearch)
        }
    }

    /**
     * InProcess is always sent first, so observers see it before Failed or Finished.
     */
    private suspend fun checkLicense(onSuccess: suspend () -> Unit) {
        sendEvent(Event.CheckLicense.InProcess)
        val result = withIo { checkAppLicenseAccessUseCase.run() }
        if (result is Either.Left) {
            sendEvent(Event.CheckLicense.Failed(result.a))
        }
        // A Left returns here after Failed, and any result that is not Right also returns without
        // Finished or onSuccess.
        if (result !is Either.Right) return
        sendEvent(Event.CheckLicense.Finished)
        onSuccess()
    }
}
