/*
 * Copies the content currently held by contentBottomSheetState into sheetContent; later changes
 * show only after sync is called again.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SheetContentSync(
    private val sheetContent: MutableState<(@Composable () -> Unit)?>,
    private val contentBottomSheetState: ContentBottomSheetState
) {
    suspend fun sync() {
        sheetContent.value = contentBottomSheetState.sheetContent.value
    }
}
