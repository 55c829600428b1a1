/*
 * Copies the view model's DataLoaded event into OthersScreenState field by field. The when has
 * this one branch, and the branch writes all four fields, so each load fully replaces the name and
 * section flags the screen showed.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersViewModel

/** Puts what the view model loaded into the screen state. */
class OthersViewModelEventHandler(private val state: OthersScreenState) {
    suspend fun handle(event: OthersViewModel.Event) {
        when (event) {
            is OthersViewModel.Event.DataLoaded -> {
                state.updateUsername(event.username)
                state.updateAllowLoadData(event.isAllowLoadData)
                state.updateAllowUnloadData(event.isAllowUnloadData)
                state.updateSettingsVisible(event.isSettingsVisible)
            }
        }
    }
}

/**
 * remember has no key, so the handler keeps the first state object it was given.
 */
@Composable
fun rememberOthersViewModelEventHandler(state: OthersScreenState): OthersViewModelEventHandler =
    remember { OthersViewModelEventHandler(state) }
