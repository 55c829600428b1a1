/*
 * Applies an owner picked on another screen to this screen's state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.lifecycle.SavedStateHandle

import com.galnodex.datamobile.inventory.navigation.NavigatorResult

import kotlinx.coroutines.flow.FlowCollector

class OwnerResultCollector(
    private val savedState: SavedStateHandle,
    private val screenState: InventSubjectLogConfirmScreenState
) : FlowCollector<NavigatorResult.ChooseOwner?> {

    /**
     * A null value means no owner result is present and is ignored.
     */
    override suspend fun emit(owner: NavigatorResult.ChooseOwner?) {
        owner?.let {
            // Clears the "choose_owner" entry from saved state before the owner is applied.
            savedState.remove<Any>("choose_owner")
            screenState.updateOwner(it.owner)
        }
    }
}
