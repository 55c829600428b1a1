package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * In select mode a tapped or scanned place is returned; filterItems are the place filters set.
 * isLoadingFiltersNow is true from the screen's start until the view model first reports them.
 */
class PlaceBookScreenState(val isSelectMode: Boolean) : BaseScreenState() {

    val filterItems: SnapshotStateList<PlaceFilterItem> = emptyList<PlaceFilterItem>().toMutableStateList()

    val isLoadingFiltersNow: MutableState<Boolean> = mutableStateOf(true)

    val isFilterHasValue: Boolean get() = filterItems.isNotEmpty()

    fun updateFilterItems(items: List<PlaceFilterItem>) {
        filterItems.clear()
        filterItems.addAll(items)
        isLoadingFiltersNow.value = false
    }
}

@Composable
fun rememberPlaceBookScreenState(isSelectMode: Boolean): PlaceBookScreenState =
    remember { PlaceBookScreenState(isSelectMode) }
