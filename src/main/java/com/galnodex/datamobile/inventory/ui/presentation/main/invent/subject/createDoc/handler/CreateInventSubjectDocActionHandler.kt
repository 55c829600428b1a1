/*
 * Routes each action of the new subject document screen. Checking and creating go to the view
 * model, the comment editor goes to the bottom sheet launcher, and organization, owner and place
 * selection and leaving go to the navigator. Selections and the comment are read from and written
 * to the shared CreateInventSubjectDocScreenState. The view model answers through events, which
 * CreateInventSubjectDocViewModelEventHandler feeds back here as Commit. The remember helper keeps
 * one handler for the composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocViewModel

/**
 * Runs the actions of the new subject document screen: checking and creating go to the view
 * model, the comment editor to the bottom sheet, the selections and leaving to the navigator.
 */
class CreateInventSubjectDocActionHandler(
    private val viewModel: CreateInventSubjectDocViewModel,
    private val screenState: CreateInventSubjectDocScreenState,
    private val navigator: Navigator,
    private val bottomSheetLauncher: (CreateInventSubjectDocActionHandler, CreateInventSubjectDocScreenAction) -> Unit,
) : ScreenActionHandler<CreateInventSubjectDocScreenAction> {

    /**
     * Actions are handled synchronously; any async work happens inside the view model or the
     * navigator.
     */
    override fun handle(action: CreateInventSubjectDocScreenAction) {
        when (action) {
            // The handler passes itself along with the action, so the launcher can call back into
            // it.
            CreateInventSubjectDocScreenAction.ShowInputComment -> bottomSheetLauncher(this, action)
            // Organizations are offered without a filter. Owners and places below are filtered by
            // the selected organization's id, which is null when no organization is chosen yet.
            CreateInventSubjectDocScreenAction.NavigateSelectOrganization ->
                navigator.navigate(AppDestinations.Main.Books.Organizations.data(isSelectMode = true))

            // Owners and places are offered from the chosen organization only.
            CreateInventSubjectDocScreenAction.NavigateSelectOwner -> navigator.navigate(
                AppDestinations.Main.Books.Owners.data(isSelectMode = true, organizationId = screenState.selectedOrganization?.id)
            )

            CreateInventSubjectDocScreenAction.NavigateSelectPlace -> navigator.navigate(
                AppDestinations.Main.Books.Places.data(isSelectMode = true, organizationId = screenState.selectedOrganization?.id)
            )

            // A new organization keeps the owner and place only while they belong to it.
            is CreateInventSubjectDocScreenAction.SelectOrganization -> {
                // The state takes the new organization first. The check then gets the owner and
                // place as they stand now, together with the new organization, and goes through
                // handle again so it reaches the view model. A mismatch returns as an event that
                // clears the owner or place.
                screenState.updateOrganization(action.organization)
                handle(
                    CreateInventSubjectDocScreenAction.CheckOwnerAndPlaceBelongsToOrganization(
                        screenState.selectedOwner, screenState.selectedPlace, action.organization
                    )
                )
            }

            is CreateInventSubjectDocScreenAction.CheckOwnerAndPlaceBelongsToOrganization ->
                viewModel.checkOwnerAndPlaceBelongsToOrganization(action.owner, action.place, action.organization)

            // The selections and comment are read at the moment of the action. The comment is null
            // when nothing was typed, or when the text was blank, because the bottom sheet stores
            // null for blank text.
            CreateInventSubjectDocScreenAction.CreateDoc -> viewModel.createSubjectDoc(
                screenState.selectedOrganization, screenState.selectedOwner, screenState.selectedPlace, screenState.comment
            )

            // The documents list under this screen opens the new document from its saved state.
            is CreateInventSubjectDocScreenAction.Commit ->
                navigator.navigateUp(NavigatorResult.CreateInventSubjectDoc(action.docId))
        }
    }
}

/**
 * remember has no keys, so the first viewModel, state, navigator and launcher are kept for as long
 * as the composition lives; later arguments are ignored.
 */
@Composable
fun rememberCreateInventSubjectDocActionHandler(
    viewModel: CreateInventSubjectDocViewModel,
    screenState: CreateInventSubjectDocScreenState,
    navigator: Navigator,
    bottomSheetLauncher: (CreateInventSubjectDocActionHandler, CreateInventSubjectDocScreenAction) -> Unit,
): CreateInventSubjectDocActionHandler = remember {
    CreateInventSubjectDocActionHandler(viewModel, screenState, navigator, bottomSheetLauncher)
}
