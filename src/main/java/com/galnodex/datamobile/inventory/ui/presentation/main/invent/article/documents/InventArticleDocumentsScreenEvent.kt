/*
 * Declares the one-shot events for the inventory article documents screen, in two sealed groups:
 * Notification and BottomSheet. Notification subtypes track the phases and outcomes of
 * single-document and batch operations. BottomSheet subtypes request a sheet and carry the
 * document, list, filter, text or failure that sheet needs, so a `when` over either sealed type
 * can be exhaustive.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

sealed class InventArticleDocumentsScreenEvent {
    /**
     * Every sealed operation group here pairs a start marker (Started or Loading) with Finished;
     * Fail and OpenResult are the only direct subtypes without that pairing.
     */
    sealed class Notification {
        sealed class CompleteDoc : Notification() {
            data object Loading : CompleteDoc()
            data object Finished : CompleteDoc()
        }

        sealed class ContinueDoc : Notification() {
            data object Started : ContinueDoc()
            data object Finished : ContinueDoc()
        }

        sealed class DeleteDoc : Notification() {
            data object Started : DeleteDoc()
            data object Finished : DeleteDoc()
        }

        sealed class UnloadDoc : Notification() {
            data object Started : UnloadDoc()
            data object Finished : UnloadDoc()
            /**
             * DocWasUnloaded is a separate object from Finished, so the unloaded outcome can be
             * matched apart from the end of the operation.
             */
            data object DocWasUnloaded : UnloadDoc()
        }

        sealed class UnloadCompletedDocs : Notification() {
            data object Loading : UnloadCompletedDocs()
            data object Finished : UnloadCompletedDocs()
            /**
             * Success, UnloadDocsFailed and NoDocumentsForUnload are distinct outcome objects
             * alongside the Loading and Finished phase markers.
             */
            data object Success : UnloadCompletedDocs()
            data object UnloadDocsFailed : UnloadCompletedDocs()
            data object NoDocumentsForUnload : UnloadCompletedDocs()
        }

        sealed class UnloadAllDocs : Notification() {
            data object Started : UnloadAllDocs()
            data object Finished : UnloadAllDocs()
            data object Canceled : UnloadAllDocs()
        }

        sealed class DeleteAllDocs : Notification() {
            data object Started : DeleteAllDocs()
            data object Finished : DeleteAllDocs()
            data object Canceled : DeleteAllDocs()
        }

        sealed class Clear : Notification() {
            data object Started : Clear()
            data object Finished : Clear()
        }

        /**
         * Fail is not tied to any one operation group; it carries only the Failure.
         */
        data class Fail(val failure: Failure) : Notification()

        sealed class OpenResult : Notification() {
            /**
             * The unloaded document is identified only by its String id.
             */
            data class DocUnloaded(val docId: String) : OpenResult()
        }
    }

    sealed class BottomSheet {
        /**
         * Pairs a failure with the document it concerns, so both arrive in one event.
         */
        data class ShowCommitCompleteUnloadDoc(
            val failure: Failure,
            val doc: InventArticleDoc,
        ) : BottomSheet()

        data class ShowConfirmDeleteDoc(val doc: InventArticleDoc) : BottomSheet()
        data class ShowConfirmClearDoc(val doc: InventArticleDoc) : BottomSheet()
        data object ShowConfirmUnloadAllDocs : BottomSheet()
        data object ShowConfirmDeleteAllDocs : BottomSheet()
        /**
         * Carries the list of documents, unlike ShowConfirmUnloadAllDocs, which has no payload.
         */
        data class ShowConfirmUnloadCompletedDocs(val docs: List<InventArticleDoc>) : BottomSheet()
        data object ShowToolbarMenuOptions : BottomSheet()
        data object ShowSelectFilter : BottomSheet()
        data class ShowComment(val value: String) : BottomSheet()
        /**
         * The menu items arrive in the event together with the document and the active filter
         * status.
         */
        data class ShowDocumentMenu(
            val doc: InventArticleDoc,
            val filter: DocListFilterStatus,
            val items: List<InventArticleDocItemMenuItem>,
        ) : BottomSheet()
    }
}
