/*
 * Builds an OperationsScreenStateImpl once and keeps it across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberOperationsScreenState(list: List<OperationDataItem> = emptyList()): OperationsScreenState {
    // remember has no keys, so later list arguments are ignored.
    return remember {
        OperationsScreenStateImpl(list)
    }
}
