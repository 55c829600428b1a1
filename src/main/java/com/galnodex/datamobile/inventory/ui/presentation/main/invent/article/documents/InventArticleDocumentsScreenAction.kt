/*
 * Defines the closed set of actions for the inventory article documents screen as a sealed
 * ScreenAction hierarchy, so a `when` over it can be exhaustive. Object variants carry no data,
 * while class variants carry the document, filter, menu entries, failure or flag they need.
 * Several confirmation variants hold the same payload as a matching operation variant, such as
 * ShowConfirmDeleteDoc and DeleteDoc, which each hold one document.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.base.ScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

/**
 * Inventory documents actions.
 */
sealed class InventArticleDocumentsScreenAction : ScreenAction {
    /** Initialize data. */
    data object Init : InventArticleDocumentsScreenAction()

    /** Refresh the list of inventory documents. */
    data object RefreshDocs : InventArticleDocumentsScreenAction()

    /** Show the toolbar menu. */
    data object ShowToolbarMenuOptions : InventArticleDocumentsScreenAction()

    data object ShowSelectFilter : InventArticleDocumentsScreenAction()

    /**
     * As a data class, two ChangeFilter actions with the same filter value compare equal.
     */
    data class ChangeFilter(val filter: DocListFilterStatus) : InventArticleDocumentsScreenAction()

    data class ShowComment(val value: String) : InventArticleDocumentsScreenAction()

    /**
     * Holds the document, the filter and the menu entries together, so the entries shown are fixed
     * when the action is created.
     */
    data class ShowDocumentMenu(val doc: InventArticleDoc, val filter: DocListFilterStatus, val items: List<InventArticleDocItemMenuItem>) : InventArticleDocumentsScreenAction()

    /**
     * Pairs one chosen menu entry with the document it applies to.
     */
    data class DocumentMenuItemAction(val doc: InventArticleDoc, val item: InventArticleDocItemMenuItem) : InventArticleDocumentsScreenAction()

    /** Navigate to the screen for creating a new inventory. */
    data object NavigateToCreateDoc : InventArticleDocumentsScreenAction()

    /**
     * Holds the whole document, unlike OpenDoc, which carries only a string id.
     */
    data class RequestOpenDoc(val doc: InventArticleDoc) : InventArticleDocumentsScreenAction()

    /** Navigate to the inventory document screen. */
    data class OpenDoc(val id: String) : InventArticleDocumentsScreenAction()

    data class ShowConfirmDeleteDoc(val doc: InventArticleDoc) : InventArticleDocumentsScreenAction()

    data class DeleteDoc(val doc: InventArticleDoc) : InventArticleDocumentsScreenAction()

    data class ShowConfirmClearDoc(val doc: InventArticleDoc) : InventArticleDocumentsScreenAction()

    data class ClearDoc(val doc: InventArticleDoc) : InventArticleDocumentsScreenAction()

    data class SetInWorkDocStatus(val doc: InventArticleDoc) : InventArticleDocumentsScreenAction()

    data class SetCompletedDocStatus(val doc: InventArticleDoc) : InventArticleDocumentsScreenAction()

    data class ContinueDocument(val doc: InventArticleDoc) : InventArticleDocumentsScreenAction()

    /**
     * The Boolean has no default value, so every sender must set needCompleteOnFail explicitly.
     */
    data class UnloadDocument(val doc: InventArticleDoc, val needCompleteOnFail: Boolean) : InventArticleDocumentsScreenAction()

    /**
     * Takes an explicit list of documents, whereas UnloadAllDocs and UnloadCompletedDocs carry
     * none.
     */
    data class UnloadDocuments(val docs: List<InventArticleDoc>) : InventArticleDocumentsScreenAction()

    data object ShowConfirmUnloadAllDocs : InventArticleDocumentsScreenAction()

    data object ShowConfirmDeleteAllDocs : InventArticleDocumentsScreenAction()

    data object DeleteAllDocs : InventArticleDocumentsScreenAction()

    /**
     * Holds a document list, but UnloadCompletedDocs is an object without data, so the list does
     * not travel on through that type.
     */
    data class ShowConfirmUnloadCompletedDocs(val docs: List<InventArticleDoc>) : InventArticleDocumentsScreenAction()

    data object UnloadAllDocs : InventArticleDocumentsScreenAction()

    data object UnloadCompletedDocs : InventArticleDocumentsScreenAction()

    /**
     * Keeps the Failure together with the document it relates to.
     */
    data class ShowCommitCompleteUnloadDoc(val failure: Failure, val doc: InventArticleDoc) : InventArticleDocumentsScreenAction()

}
