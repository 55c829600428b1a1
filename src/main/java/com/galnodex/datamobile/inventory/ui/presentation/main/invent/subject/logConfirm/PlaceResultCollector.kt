/*
 * Applies a place picked on another screen to this screen's state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.lifecycle.SavedStateHandle

import com.galnodex.datamobile.inventory.navigation.NavigatorResult

import kotlinx.coroutines.flow.FlowCollector

class PlaceResultCollector(
    private val savedState: SavedStateHandle,
    private val screenState: InventSubjectLogConfirmScreenState
) : FlowCollector<NavigatorResult.ChoosePlace?> {

    /**
     * A null value means no place result is present and is ignored.
     */
    override suspend fun emit(place: NavigatorResult.ChoosePlace?) {
        place?.let {
            // Clears the "choose_place" entry from saved state before the place is applied.
            savedState.remove<Any>("choose_place")
            screenState.updatePlace(it.place)
        }
    }
}
