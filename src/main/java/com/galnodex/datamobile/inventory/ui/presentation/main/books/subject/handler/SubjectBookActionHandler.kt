/*
 * Routes subject book actions for a handler built once per composition by
 * rememberSubjectBookActionHandler. Sheet requests go out through showBottomSheet with the handler
 * itself, so menu items, pickers and confirmations can send their choice back as another action to
 * the same handle. Unloading images with confirmation takes two steps:
 * ShowConfirmToUnloadAllImages only opens a sheet, and the unload runs when UnloadAllImages
 * arrives.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookViewModel

/**
 * Filters, unloading and the list go to the view model; menus, pickers and confirmations to
 * showBottomSheet; the filter items screen and a subject's card to the navigator.
 */
class SubjectBookActionHandler(
    private val model: SubjectBookViewModel,
    private val state: SubjectBookScreenState,
    private val navigator: Navigator,
    private val showBottomSheet: (SubjectBookActionHandler, BottomSheet) -> Unit,
) : ScreenActionHandler<SubjectBookScreenAction> {

    override fun handle(action: SubjectBookScreenAction) {
        when (action) {
            SubjectBookScreenAction.Init -> model.initialize()
            // toList() copies the current filter items, so the filter screen gets a snapshot taken
            // at tap time rather than the live collection.
            SubjectBookScreenAction.NavigateToEditFilter ->
                navigator.navigate(AppDestinations.Main.Books.Subjects.SubjectFilters.data(state.filterItems.toList()))
            SubjectBookScreenAction.ShowSelectFilter -> showBottomSheet(this, BottomSheet.ShowSelectFilter)
            // Changed items and images are unloaded by separate view model calls; neither asks for
            // confirmation here.
            SubjectBookScreenAction.UnloadAllChanges -> model.unloadUpdatedItems()
            SubjectBookScreenAction.UnloadAllImages -> model.unloadImages()
            is SubjectBookScreenAction.ShowScreenMenu -> showBottomSheet(this, BottomSheet.ShowScreenMenu(action.items))
            is SubjectBookScreenAction.ShowSelectSubjectsForOpen -> showBottomSheet(this, BottomSheet.ShowSubjectsForOpen(action.subjects))
            is SubjectBookScreenAction.NavigateToSubjectCard ->
                navigator.navigate(AppDestinations.Main.Books.Subjects.SubjectCard.data(action.subjectId))
            is SubjectBookScreenAction.UpdateFilterItems -> model.updateFilterItems(action.filterItems)
            SubjectBookScreenAction.ShowConfirmToUnloadAllImages -> showBottomSheet(this, BottomSheet.ShowConfirmToUnloadAllImages)
            is SubjectBookScreenAction.SetFilter -> model.setFilter(action.filter)
        }
    }
}

/**
 * remember has no keys, so the first handler and the arguments it captured are kept across
 * recompositions.
 */
@Composable
fun rememberSubjectBookActionHandler(
    model: SubjectBookViewModel,
    state: SubjectBookScreenState,
    navigator: Navigator,
    showBottomSheet: (SubjectBookActionHandler, BottomSheet) -> Unit,
): SubjectBookActionHandler = remember { SubjectBookActionHandler(model, state, navigator, showBottomSheet) }
