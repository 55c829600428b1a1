/*
 * Defines the events a screen for an inventory subject's documents can emit, split into two
 * independent sealed roots. BottomSheet cases ask for a sheet or dialog and carry the data it
 * needs. Notification cases report how a document operation is progressing. Because neither root
 * extends the outer class, a consumer dispatches on BottomSheet and Notification separately.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InventSubjectDocItemMenuItem

/**
 * Events of Inventory subject documents screen.
 */
sealed class InventSubjectDocumentsScreenEvent {

    /**
     * A sealed root in its own right, so an exhaustive when over it must handle all nine cases
     * below.
     */
    sealed class BottomSheet {
        data object ShowToolbarMenuOptions : BottomSheet()

        /**
         * Carries the document, the active filter and the menu entries, so the sheet needs no
         * further lookups.
         */
        data class ShowDocumentMenu(
            val doc: InventSubjectDoc,
            val filter: DocListFilterStatus,
            val items: List<InventSubjectDocItemMenuItem>
        ) : BottomSheet()

        data class ShowComment(val comment: String) : BottomSheet()

        data class ShowConfirmDeleteDoc(val doc: InventSubjectDoc) : BottomSheet()

        data class ShowConfirmClearDoc(val doc: InventSubjectDoc) : BottomSheet()

        /**
         * The documents the confirmation applies to.
         */
        data class ShowConfirmUnloadCompletedDocs(val docs: List<InventSubjectDoc>) : BottomSheet()

        data object ShowSelectFilter : BottomSheet()

        data object ShowConfirmDeleteAllDocs : BottomSheet()

        /**
         * Pairs the document with the Failure that occurred, so the sheet can show both.
         */
        data class ShowCommitCompleteUnloadDoc(
            val doc: InventSubjectDoc,
            val failure: Failure
        ) : BottomSheet()
    }

    /**
     * Mostly grouped per operation, with Started or Loading and Finished cases marking the bounds
     * of that operation.
     */
    sealed class Notification {

        sealed class UnloadDoc : Notification() {
            data object Started : UnloadDoc()
            data object Finished : UnloadDoc()
            data object DocWasUnloaded : UnloadDoc()
        }

        /**
         * Success, NoDocumentsForUnload and UnloadDocsFailed report the outcome, separate from
         * Finished.
         */
        sealed class UnloadCompletedDocs : Notification() {
            data object Loading : UnloadCompletedDocs()
            data object Finished : UnloadCompletedDocs()
            data object Success : UnloadCompletedDocs()
            data object NoDocumentsForUnload : UnloadCompletedDocs()
            data object UnloadDocsFailed : UnloadCompletedDocs()
        }

        /**
         * Canceled is a separate case from Finished.
         */
        sealed class UnloadAllDocs : Notification() {
            data object Started : UnloadAllDocs()
            data object Canceled : UnloadAllDocs()
            data object Finished : UnloadAllDocs()
        }

        sealed class ContinueDoc : Notification() {
            data object Started : ContinueDoc()
            data object Finished : ContinueDoc()
        }

        sealed class DeleteAllDocs : Notification() {
            data object Started : DeleteAllDocs()
            data object Canceled : DeleteAllDocs()
            data object Finished : DeleteAllDocs()
        }

        sealed class DeleteDoc : Notification() {
            data object Started : DeleteDoc()
            data object Finished : DeleteDoc()
        }

        sealed class CompleteDoc : Notification() {
            data object Loading : CompleteDoc()
            data object Finished : CompleteDoc()
        }

        sealed class Clear : Notification() {
            data object Started : Clear()
            data object Finished : Clear()
        }

        /**
         * Reports the id of the document that was unloaded.
         */
        sealed class OpenResult : Notification() {
            data class DocUnloaded(val docId: String) : OpenResult()
        }

        /**
         * Wraps a Failure without naming the operation that produced it.
         */
        data class Fail(val failure: Failure) : Notification()
    }

}
