/*
 * Maps each action of the subject documents list to one target: a view model call, a bottom-sheet
 * request, the component for opening a document or the navigator for creating one. Sheet requests
 * go through showSheet, which passes this handler along. The sheet's buttons can then dispatch
 * follow-up actions such as DeleteDoc, ClearDoc or UnloadDocument back into handle. Document card
 * menu entries go through handleMenuItem, which calls handle again for confirmation questions. The
 * factory remembers the handler without keys.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.CompletedMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.FinishedMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InWorkMenuItem

/**
 * Runs the actions of the subject documents list: work goes to the view model, questions and menus
 * to the bottom sheet, opening a document to the component and creating one to the navigator.
 */
class InventSubjectDocumentsActionHandler(
    private val model: InventSubjectDocumentsViewModel,
    private val component: InventSubjectDocumentsScreenComponent,
    private val navigator: Navigator,
    private val onRequestBottomSheet: (InventSubjectDocumentsActionHandler, InventSubjectDocumentsScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<InventSubjectDocumentsScreenAction> {

    /**
     * Each branch only forwards. The confirmation step lives in the sheet, which sends the
     * matching action here after "yes".
     */
    override fun handle(action: InventSubjectDocumentsScreenAction) {
        when (action) {
            InventSubjectDocumentsScreenAction.Init -> model.initialize()
            InventSubjectDocumentsScreenAction.RefreshDocs -> model.refreshDocs()
            InventSubjectDocumentsScreenAction.ShowToolbarMenuOptions ->
                showSheet(InventSubjectDocumentsScreenEvent.BottomSheet.ShowToolbarMenuOptions)
            InventSubjectDocumentsScreenAction.ShowSelectFilter ->
                showSheet(InventSubjectDocumentsScreenEvent.BottomSheet.ShowSelectFilter)
            is InventSubjectDocumentsScreenAction.ChangeFilter -> model.changeFilter(action.filter)
            is InventSubjectDocumentsScreenAction.ShowComment ->
                showSheet(InventSubjectDocumentsScreenEvent.BottomSheet.ShowComment(action.comment))
            is InventSubjectDocumentsScreenAction.ShowDocumentMenu ->
                showSheet(InventSubjectDocumentsScreenEvent.BottomSheet.ShowDocumentMenu(action.doc, action.filter, action.items))
            is InventSubjectDocumentsScreenAction.DocumentMenuItemAction -> handleMenuItem(action)
            // Creating a document skips the view model and goes straight to the navigator
            // destination.
            InventSubjectDocumentsScreenAction.NavigateToCreateDoc ->
                navigator.navigate(AppDestinations.Main.InventSubjectDoc.Create.data())
            is InventSubjectDocumentsScreenAction.RequestOpenDoc -> model.requestOpenDoc(action.doc)
            is InventSubjectDocumentsScreenAction.OpenDoc -> component.openDoc(action.id)
            is InventSubjectDocumentsScreenAction.ShowConfirmDeleteDoc ->
                showSheet(InventSubjectDocumentsScreenEvent.BottomSheet.ShowConfirmDeleteDoc(action.doc))
            is InventSubjectDocumentsScreenAction.DeleteDoc -> model.deleteDocument(action.doc)
            is InventSubjectDocumentsScreenAction.ShowConfirmClearDoc ->
                showSheet(InventSubjectDocumentsScreenEvent.BottomSheet.ShowConfirmClearDoc(action.doc))
            is InventSubjectDocumentsScreenAction.ClearDoc -> model.clearCollectedData(action.doc)
            is InventSubjectDocumentsScreenAction.SetInWorkDocStatus -> model.setInWorkDocStatus(action.doc)
            is InventSubjectDocumentsScreenAction.SetCompletedDocStatus -> model.setCompletedDocStatus(action.doc)
            is InventSubjectDocumentsScreenAction.ContinueDocument -> model.continueDocument(action.doc)
            is InventSubjectDocumentsScreenAction.UnloadDocument ->
                model.unloadDocument(action.doc, action.needCompleteOnFail)
            is InventSubjectDocumentsScreenAction.UnloadDocuments -> model.unloadDocuments(action.docs)
            // Only shows the question; DeleteAllDocs below reaches the view model only after the
            // sheet's "yes".
            InventSubjectDocumentsScreenAction.ShowConfirmToDeleteAllDocs ->
                showSheet(InventSubjectDocumentsScreenEvent.BottomSheet.ShowConfirmDeleteAllDocs)
            InventSubjectDocumentsScreenAction.DeleteAllDocs -> model.deleteAllDocs()
            is InventSubjectDocumentsScreenAction.ShowConfirmUnloadCompletedDocs ->
                showSheet(InventSubjectDocumentsScreenEvent.BottomSheet.ShowConfirmUnloadCompletedDocs(action.docs))
            // Takes no docs. The confirmation sheet for completed docs sends UnloadDocuments with
            // its own list instead, so this branch is separate from that path.
            InventSubjectDocumentsScreenAction.UnloadCompletedDocs -> model.unloadCompletedDocs()
            is InventSubjectDocumentsScreenAction.ShowCommitCompleteUnloadDoc ->
                showSheet(InventSubjectDocumentsScreenEvent.BottomSheet.ShowCommitCompleteUnloadDoc(action.doc, action.failure))
        }
    }

    /**
     * A menu entry of a document card: deleting and clearing ask first, unloading from the list
     * offers to complete the document when it fails.
     */
    private fun handleMenuItem(action: InventSubjectDocumentsScreenAction.DocumentMenuItemAction) {
        // One action type covers grid and footer clicks. The item decides the branch, whichever of
        // the three menu enums it comes from.
        val doc = action.doc
        when (action.item) {
            // An in-work document is unloaded with needCompleteOnFail set to true. The retry
            // button of the failed-unload sheet sends the same flag.
            InWorkMenuItem.UNLOAD -> model.unloadDocument(doc, needCompleteOnFail = true)
            // Goes back through handle instead of showing the sheet directly, so clearing always
            // takes the ShowConfirmClearDoc route and needs a "yes" before ClearDoc runs.
            InWorkMenuItem.CLEAR -> handle(InventSubjectDocumentsScreenAction.ShowConfirmClearDoc(doc))
            InWorkMenuItem.DELETE, FinishedMenuItem.DELETE ->
                handle(InventSubjectDocumentsScreenAction.ShowConfirmDeleteDoc(doc))
            // Continuing needs no confirmation and runs at once for both completed and finished
            // documents.
            CompletedMenuItem.CONTINUE, FinishedMenuItem.CONTINUE -> model.continueDocument(doc)
            // Unlike the in-work entry, a completed document's unload passes false.
            CompletedMenuItem.UNLOAD -> model.unloadDocument(doc, needCompleteOnFail = false)
        }
    }

    /**
     * The only place that calls onRequestBottomSheet, always with this handler as the dispatcher
     * for the sheet's buttons.
     */
    private fun showSheet(event: InventSubjectDocumentsScreenEvent.BottomSheet) {
        onRequestBottomSheet(this, event)
    }
}

/**
 * remember has no keys, so the model, component, navigator and callback from the first composition
 * stay in use while this call remains in composition.
 */
@Composable
fun rememberInventSubjectDocumentsActionHandler(
    model: InventSubjectDocumentsViewModel,
    component: InventSubjectDocumentsScreenComponent,
    navigator: Navigator,
    onRequestBottomSheet: (InventSubjectDocumentsActionHandler, InventSubjectDocumentsScreenEvent.BottomSheet) -> Unit,
): InventSubjectDocumentsActionHandler = remember {
    InventSubjectDocumentsActionHandler(model, component, navigator, onRequestBottomSheet)
}
