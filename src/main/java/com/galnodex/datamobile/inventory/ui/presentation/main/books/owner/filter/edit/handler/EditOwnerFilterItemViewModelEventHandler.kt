/*
 * Applies the edit view model's events to the screen. It writes changed items into the screen
 * state and hands every other outcome to callbacks, so it needs no navigator or bus of its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemViewModel.Event

/** A changed item is shown; a saved one leaves the screen with it; an empty value is reported. */
class EditOwnerFilterItemViewModelEventHandler(private val screenState: EditOwnerFilterItemScreenState) {

    /**
     * Suspends, like each callback, because it runs inside the screen's event collection.
     */
    suspend fun handle(
        event: Event,
        onAction: suspend (EditOwnerFilterItemScreenAction) -> Unit,
        onNotification: suspend (EditOwnerFilterItemScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is Event.FilterChanged -> screenState.updateFilterItem(event.filterItem)
            is Event.SaveFilter.Success -> onAction(EditOwnerFilterItemScreenAction.ExitWithItem(event.filterItem))
            // This failure carries no item, so the state keeps its item and the screen stays open.
            Event.SaveFilter.FilterValueIsEmptyFail -> onNotification(EditOwnerFilterItemScreenEvent.Notification.FilterValueIsEmpty)
        }
    }
}

/**
 * Remembered without keys, bound to the first screen state.
 */
@Composable
fun rememberEditOwnerFilterItemViewModelEventHandler(screenState: EditOwnerFilterItemScreenState): EditOwnerFilterItemViewModelEventHandler =
    remember { EditOwnerFilterItemViewModelEventHandler(screenState) }
