/*
 * Declares the contract for the operations screen's view model: subclasses load the operation list
 * and act on a chosen OperationDataItem, with Event as the AppViewModel type argument.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class OperationsViewModel : AppViewModel<OperationsViewModel.Event>() {

    abstract fun handleOperationAction(operationDataItem: OperationDataItem)

    abstract fun loadOperationList()

    /**
     * Event and its nested groups are sealed, so a when over them is exhaustive across list
     * updates, license-check stages and navigation targets.
     */
    sealed class Event : VMEvent {

        data class OperationListUpdated(val operations: List<OperationsMenu>) : Event()

        sealed class CheckLicense : Event() {
            object InProcess : CheckLicense()
            object Finished : CheckLicense()
            /**
             * Only Failed carries data, the Failure; InProcess and Finished are singletons.
             */
            data class Failed(val failure: Failure) : CheckLicense()
        }

        sealed class NavigateToOperation : Event() {
            object Scanner : NavigateToOperation()
            object Printing : NavigateToOperation()
            object RfidSearch : NavigateToOperation()
        }

    }

}
