/*
 * Defines every action the subject invent documents screen can dispatch, as one sealed hierarchy
 * implementing ScreenAction, so a `when` over it can be checked for exhaustiveness. Actions that
 * need no input are data objects, while the rest are data classes carrying the document, filter,
 * menu items, failure or text the handler needs.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.base.ScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InventSubjectDocItemMenuItem

/** Subject invent documents screen actions. */
sealed class InventSubjectDocumentsScreenAction : ScreenAction {
  /**
   * Parameterless actions are data objects, so each is a single instance whose toString is its own
   * name.
   */
  data object Init : InventSubjectDocumentsScreenAction()

  data object RefreshDocs : InventSubjectDocumentsScreenAction()

  data object ShowToolbarMenuOptions : InventSubjectDocumentsScreenAction()

  data object ShowSelectFilter : InventSubjectDocumentsScreenAction()

  data class ChangeFilter(val filter: DocListFilterStatus) : InventSubjectDocumentsScreenAction()

  data class OpenDoc(val id: String) : InventSubjectDocumentsScreenAction()

  data object NavigateToCreateDoc : InventSubjectDocumentsScreenAction()

  /**
   * Bundles the pressed document, the filter in effect and the menu entries to show, all supplied
   * by the sender.
   */
  data class ShowDocumentMenu(
    val doc: InventSubjectDoc,
    val filter: DocListFilterStatus,
    val items: List<InventSubjectDocItemMenuItem>
  ) : InventSubjectDocumentsScreenAction()

  data class RequestOpenDoc(val doc: InventSubjectDoc) : InventSubjectDocumentsScreenAction()

  data class ContinueDocument(val doc: InventSubjectDoc) : InventSubjectDocumentsScreenAction()

  /**
   * Pairs the document with the menu entry chosen for it, so one action type covers every entry.
   */
  data class DocumentMenuItemAction(val doc: InventSubjectDoc, val item: InventSubjectDocItemMenuItem) : InventSubjectDocumentsScreenAction()

  data class SetInWorkDocStatus(val doc: InventSubjectDoc) : InventSubjectDocumentsScreenAction()

  data class SetCompletedDocStatus(val doc: InventSubjectDoc) : InventSubjectDocumentsScreenAction()

  /**
   * One action type serves both values of needCompleteOnFail, which travels alongside the
   * document.
   */
  data class UnloadDocument(val doc: InventSubjectDoc, val needCompleteOnFail: Boolean) :
    InventSubjectDocumentsScreenAction()

  /**
   * Carries the Failure together with the document it relates to.
   */
  data class ShowCommitCompleteUnloadDoc(val doc: InventSubjectDoc, val failure: Failure) : InventSubjectDocumentsScreenAction()

  /**
   * Takes an explicit list, whereas UnloadCompletedDocs carries none, so for that action the
   * handler must pick the documents itself.
   */
  data class UnloadDocuments(val docs: List<InventSubjectDoc>) : InventSubjectDocumentsScreenAction()

  data class ShowConfirmUnloadCompletedDocs(val docs: List<InventSubjectDoc>) : InventSubjectDocumentsScreenAction()

  data object UnloadCompletedDocs : InventSubjectDocumentsScreenAction()

  data object ShowConfirmToDeleteAllDocs : InventSubjectDocumentsScreenAction()

  data object DeleteAllDocs : InventSubjectDocumentsScreenAction()

  data class ShowConfirmDeleteDoc(val doc: InventSubjectDoc) : InventSubjectDocumentsScreenAction()

  data class DeleteDoc(val doc: InventSubjectDoc) : InventSubjectDocumentsScreenAction()

  data class ShowConfirmClearDoc(val doc: InventSubjectDoc) : InventSubjectDocumentsScreenAction()

  data class ClearDoc(val doc: InventSubjectDoc) : InventSubjectDocumentsScreenAction()

  /**
   * Carries only the comment text, not the document it came from.
   */
  data class ShowComment(val comment: String) : InventSubjectDocumentsScreenAction()
}
