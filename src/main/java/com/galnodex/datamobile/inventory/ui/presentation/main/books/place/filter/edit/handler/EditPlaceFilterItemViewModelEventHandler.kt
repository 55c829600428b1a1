/*
 * Routes the edit filter item view model's events to one of three places. A changed item goes
 * straight into the screen state, while actions and notifications go back through the callbacks
 * the caller passes to handle. Both callbacks are suspend, so handle runs in the caller's
 * coroutine and returns only after the chosen callback has finished.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemViewModel.Event

/** A changed item is shown; a saved one leaves the screen with it; an empty value is reported. */
class EditPlaceFilterItemViewModelEventHandler(private val screenState: EditPlaceFilterItemScreenState) {

    suspend fun handle(
        event: Event,
        onAction: suspend (EditPlaceFilterItemScreenAction) -> Unit,
        onNotification: suspend (EditPlaceFilterItemScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is Event.FilterChanged -> screenState.updateFilterItem(event.filterItem)
            is Event.SaveFilter.Success -> onAction(EditPlaceFilterItemScreenAction.ExitWithItem(event.filterItem))
            Event.SaveFilter.FilterValueIsEmptyFail -> onNotification(EditPlaceFilterItemScreenEvent.Notification.FilterValueIsEmpty)
        }
    }
}

/**
 * Built once per entry into composition; a different screenState passed on a later recomposition
 * is ignored and the first one is kept.
 */
@Composable
fun rememberEditPlaceFilterItemViewModelEventHandler(screenState: EditPlaceFilterItemScreenState): EditPlaceFilterItemViewModelEventHandler =
    remember { EditPlaceFilterItemViewModelEventHandler(screenState) }
