package com.galnodex.datamobile.inventory.ui.presentation.main.operations

/** One row of the operations list: the operation and the texts shown for it. */
data class OperationDataItem(
    val type: OperationsMenu,
    val title: String,
    val subtitle: String,
)
