/*
 * Applies the creation view model's events to the screen. Owner or place mismatches clear the
 * matching selection in the shared state and show a warning. Creation steps map to progress or an
 * error. OpenDoc goes back through the action handler as Commit, which hands the id to the
 * documents list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocViewModel.Event

/**
 * A selection that does not belong to the organization is cleared and the user is told; a created
 * document is handed back to the documents list.
 */
class CreateInventSubjectDocViewModelEventHandler(
    private val screenState: CreateInventSubjectDocScreenState,
) {
    /**
     * The action and notification handlers are passed in on each call rather than held, so this
     * object depends only on the screen state.
     */
    fun handleViewModelEvent(
        event: Event,
        actionHandler: CreateInventSubjectDocActionHandler,
        notificationHandler: CreateInventSubjectDocScreenNotificationHandler,
    ) {
        when (event) {
            // The selection is cleared before the warning, so the screen drops the owner that does
            // not fit.
            Event.CheckOwnerAndPlaceInOrganization.OwnerDiffers -> {
                screenState.updateOwner(null)
                notificationHandler.showNotInOrganization(isOwner = true, isPlace = false)
            }

            Event.CheckOwnerAndPlaceInOrganization.PlaceDiffers -> {
                screenState.updatePlace(null)
                notificationHandler.showNotInOrganization(isOwner = false, isPlace = true)
            }

            // Both selections are cleared and one combined warning is shown, not two separate
            // ones.
            Event.CheckOwnerAndPlaceInOrganization.OwnerAndPlaceDiffers -> {
                screenState.updateOwner(null)
                screenState.updatePlace(null)
                notificationHandler.showNotInOrganization(isOwner = true, isPlace = true)
            }

            // The view model sends InProcess first and then Finished or Failed. Only one of those
            // two ends the progress.
            Event.CreateSubjectDoc.InProcess -> notificationHandler.showCreateInProcess()
            Event.CreateSubjectDoc.Finished -> notificationHandler.hideProgress()
            is Event.CreateSubjectDoc.Failed -> notificationHandler.showCreateFailed(event.failure)
            is Event.OpenDoc -> actionHandler.handle(CreateInventSubjectDocScreenAction.Commit(event.docId))
        }
    }
}

/**
 * remember has no keys, so the first screenState is kept for the whole composition.
 */
@Composable
fun rememberCreateInventSubjectDocViewModelEventHandler(
    screenState: CreateInventSubjectDocScreenState,
): CreateInventSubjectDocViewModelEventHandler = remember {
    CreateInventSubjectDocViewModelEventHandler(screenState)
}
