/*
 * Collects warehouse-choice navigation results and applies each non-null one to the saved state
 * and screen state through handleChooseWarehouseResultState.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import androidx.lifecycle.SavedStateHandle
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector для результата выбора склада.
 */
class ChooseWarehouseResultCollector(
    private val savedState: SavedStateHandle,
    private val screenState: CreateArticleDocScreenState,
) : FlowCollector<NavigatorResult.ChooseWarehouse?> {
    override suspend fun emit(value: NavigatorResult.ChooseWarehouse?) {
        // Null values are skipped, so state changes only for an actual result.
        value?.let { handleChooseWarehouseResultState(savedState, it, screenState) }
    }
}
