/*
 * Holds the Operations screen's state in Compose mutableStateOf fields, so a composable reading
 * items or isCheckingLicense recomposes after updateItems or updateCheckingLicense. The setters
 * are private, so only those two methods change the state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** State of the Operations screen: the operations shown and whether a licence check runs. */
abstract class OperationsScreenState : BaseScreenState() {
    abstract val items: List<OperationDataItem>
    abstract val isCheckingLicense: Boolean
    abstract fun updateItems(items: List<OperationDataItem>)
    abstract fun updateCheckingLicense(value: Boolean)
}

/**
 * The list starts as initialItems, and the licence-check flag always starts false.
 */
class OperationsScreenStateImpl(initialItems: List<OperationDataItem>) : OperationsScreenState() {
    override var items: List<OperationDataItem> by mutableStateOf(initialItems)
        private set
    override var isCheckingLicense: Boolean by mutableStateOf(false)
        private set

    override fun updateItems(items: List<OperationDataItem>) {
        this.items = items
    }

    override fun updateCheckingLicense(value: Boolean) {
        isCheckingLicense = value
    }
}
