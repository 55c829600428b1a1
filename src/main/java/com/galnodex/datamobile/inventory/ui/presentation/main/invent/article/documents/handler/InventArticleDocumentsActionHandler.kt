/*
 * Routes each action of the article documents list to one target: work on documents goes to the
 * view model, confirmations, pickers and menus become bottom sheet events, opening a document by
 * id goes to the component, and creating one goes to the navigator. Menu entries of a document
 * card are turned into the same actions or view model calls, so a menu entry and the matching
 * direct action end in the same place. The handler keeps no state of its own, and every sheet
 * request is passed on together with the handler itself.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.CompletedMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.FinishedMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InWorkMenuItem

/**
 * Runs the actions of the article documents list: work goes to the view model, questions and menus
 * to the bottom sheet, opening a document to the component and creating one to the navigator.
 */
class InventArticleDocumentsActionHandler(
    private val model: InventArticleDocumentsViewModel,
    private val component: InventArticleDocumentsScreenComponent,
    private val navigator: Navigator,
    private val onRequestBottomSheet: (InventArticleDocumentsActionHandler, InventArticleDocumentsScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<InventArticleDocumentsScreenAction> {

    /**
     * handle is not a suspend function and keeps no state, so calling it twice with the same
     * action simply repeats the same single call.
     */
    override fun handle(action: InventArticleDocumentsScreenAction) {
        when (action) {
            InventArticleDocumentsScreenAction.Init -> model.initialize()
            InventArticleDocumentsScreenAction.RefreshDocs -> model.refreshDocs()
            // These branches only show something and change nothing; the work actions they lead
            // to, such as ChangeFilter, DeleteDoc or ClearDoc, are separate branches that act at
            // once without asking.
            InventArticleDocumentsScreenAction.ShowToolbarMenuOptions ->
                showSheet(InventArticleDocumentsScreenEvent.BottomSheet.ShowToolbarMenuOptions)
            InventArticleDocumentsScreenAction.ShowSelectFilter ->
                showSheet(InventArticleDocumentsScreenEvent.BottomSheet.ShowSelectFilter)
            is InventArticleDocumentsScreenAction.ChangeFilter -> model.changeFilter(action.filter)
            is InventArticleDocumentsScreenAction.ShowComment ->
                showSheet(InventArticleDocumentsScreenEvent.BottomSheet.ShowComment(action.value))
            is InventArticleDocumentsScreenAction.ShowDocumentMenu ->
                showSheet(InventArticleDocumentsScreenEvent.BottomSheet.ShowDocumentMenu(action.doc, action.filter, action.items))
            is InventArticleDocumentsScreenAction.DocumentMenuItemAction -> handleMenuItem(action)
            // Creating a document navigates straight away, while opening one takes two steps:
            // RequestOpenDoc hands the whole document to the view model, and only OpenDoc, which
            // carries just an id, reaches the component.
            InventArticleDocumentsScreenAction.NavigateToCreateDoc ->
                navigator.navigate(AppDestinations.Main.InventArticleDoc.Create.data())
            is InventArticleDocumentsScreenAction.RequestOpenDoc -> model.requestOpenDoc(action.doc)
            is InventArticleDocumentsScreenAction.OpenDoc -> component.openDoc(action.id)
            is InventArticleDocumentsScreenAction.ShowConfirmDeleteDoc ->
                showSheet(InventArticleDocumentsScreenEvent.BottomSheet.ShowConfirmDeleteDoc(action.doc))
            is InventArticleDocumentsScreenAction.DeleteDoc -> model.deleteDocument(action.doc)
            is InventArticleDocumentsScreenAction.ShowConfirmClearDoc ->
                showSheet(InventArticleDocumentsScreenEvent.BottomSheet.ShowConfirmClearDoc(action.doc))
            is InventArticleDocumentsScreenAction.ClearDoc -> model.clearCollectedData(action.doc)
            is InventArticleDocumentsScreenAction.SetInWorkDocStatus -> model.setInWorkDocStatus(action.doc)
            is InventArticleDocumentsScreenAction.SetCompletedDocStatus -> model.setCompletedDocStatus(action.doc)
            is InventArticleDocumentsScreenAction.ContinueDocument -> model.continueDocument(action.doc)
            is InventArticleDocumentsScreenAction.UnloadDocument ->
                model.unloadDocument(action.doc, action.needCompleteOnFail)
            is InventArticleDocumentsScreenAction.UnloadDocuments -> model.unloadDocuments(action.docs)
            // Bulk unload and bulk delete get a confirmation sheet here, yet UnloadAllDocs and
            // DeleteAllDocs themselves run at once with no check, so the guard lies in which of
            // the two actions is sent.
            InventArticleDocumentsScreenAction.ShowConfirmUnloadAllDocs ->
                showSheet(InventArticleDocumentsScreenEvent.BottomSheet.ShowConfirmUnloadAllDocs)
            InventArticleDocumentsScreenAction.ShowConfirmDeleteAllDocs ->
                showSheet(InventArticleDocumentsScreenEvent.BottomSheet.ShowConfirmDeleteAllDocs)
            InventArticleDocumentsScreenAction.DeleteAllDocs -> model.deleteAllDocs()
            is InventArticleDocumentsScreenAction.ShowConfirmUnloadCompletedDocs ->
                showSheet(InventArticleDocumentsScreenEvent.BottomSheet.ShowConfirmUnloadCompletedDocs(action.docs))
            // UnloadAllDocs and UnloadCompletedDocs carry no documents, so the view model chooses
            // which ones to unload; the list in ShowConfirmUnloadCompletedDocs only reaches the
            // sheet.
            InventArticleDocumentsScreenAction.UnloadAllDocs -> model.unloadAllDocs()
            InventArticleDocumentsScreenAction.UnloadCompletedDocs -> model.unloadCompletedDocs()
            is InventArticleDocumentsScreenAction.ShowCommitCompleteUnloadDoc ->
                showSheet(InventArticleDocumentsScreenEvent.BottomSheet.ShowCommitCompleteUnloadDoc(action.failure, action.doc))
        }
    }

    /**
     * A menu entry of a document card: deleting and clearing ask first, unloading from the list
     * offers to complete the document when it fails.
     */
    private fun handleMenuItem(action: InventArticleDocumentsScreenAction.DocumentMenuItemAction) {
        val doc = action.doc
        // The entries come from three menu enums; DELETE and CONTINUE of two menus share a branch,
        // while the two UNLOAD entries differ only in needCompleteOnFail, true from the in-work
        // menu and false from the completed menu.
        when (action.item) {
            InWorkMenuItem.UNLOAD -> model.unloadDocument(doc, needCompleteOnFail = true)
            // Clearing and deleting go back through handle rather than straight to the sheet, so a
            // menu entry gets exactly the same confirmation sheet as the ShowConfirmClearDoc and
            // ShowConfirmDeleteDoc actions.
            InWorkMenuItem.CLEAR -> handle(InventArticleDocumentsScreenAction.ShowConfirmClearDoc(doc))
            InWorkMenuItem.DELETE, FinishedMenuItem.DELETE ->
                handle(InventArticleDocumentsScreenAction.ShowConfirmDeleteDoc(doc))
            // Continuing needs no confirmation from either menu and calls the view model directly.
            CompletedMenuItem.CONTINUE, FinishedMenuItem.CONTINUE -> model.continueDocument(doc)
            CompletedMenuItem.UNLOAD -> model.unloadDocument(doc, needCompleteOnFail = false)
        }
    }

    /**
     * Every sheet request passes through here with this handler as the first argument.
     */
    private fun showSheet(event: InventArticleDocumentsScreenEvent.BottomSheet) {
        onRequestBottomSheet(this, event)
    }
}

/**
 * remember has no keys, so the handler is built once for this place in the composition and keeps
 * the first model, component, navigator and callback even if later calls pass different ones.
 */
@Composable
fun rememberInventArticleDocumentsActionHandler(
    model: InventArticleDocumentsViewModel,
    component: InventArticleDocumentsScreenComponent,
    navigator: Navigator,
    onRequestBottomSheet: (InventArticleDocumentsActionHandler, InventArticleDocumentsScreenEvent.BottomSheet) -> Unit,
): InventArticleDocumentsActionHandler = remember {
    InventArticleDocumentsActionHandler(model, component, navigator, onRequestBottomSheet)
}
