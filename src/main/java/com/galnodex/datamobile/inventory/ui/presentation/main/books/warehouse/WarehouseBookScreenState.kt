package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** In select mode a tapped or scanned warehouse is returned to the screen that asked for it. */
class WarehouseBookScreenState(val isSelectMode: Boolean) : BaseScreenState()

@Composable
fun rememberWarehouseBookScreenState(isSelectMode: Boolean): WarehouseBookScreenState =
    remember { WarehouseBookScreenState(isSelectMode) }
