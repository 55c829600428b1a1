/*
 * Declares the contract for the screen model behind the inventory article document list. A
 * concrete subclass supplies the paged document stream and the actions behind the item, bottom and
 * bulk menus, and reports results by emitting the nested events through AppViewModel. Every sealed
 * operation group among the events has InProcess and Finished objects, so observers can bracket
 * each operation with a start and an end state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import androidx.paging.PagingData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem
import kotlinx.coroutines.flow.Flow

abstract class InventArticleDocumentsViewModel : AppViewModel<InventArticleDocumentsViewModel.Event>() {

    /**
     * Sealed, so a `when` over received events can be exhaustive and must be revisited whenever a
     * subtype is added here.
     */
    sealed class Event : VMEvent {
        // Unload all
        sealed class UnloadAll : Event() {
            data object InProcess : UnloadAll()
            data object Finished : UnloadAll()
            data object Cancelled : UnloadAll() // Cancel-event inner Menu UnloadAll
        }

        // Open Doc
        data class OpenDoc(val inventDoc: InventArticleDoc) : Event()

        // DocItems-menu
        sealed class DocMenuItem : Event() {
            sealed class Continue : DocMenuItem() {
                data object InProcess : Continue()
                data object Finished : Continue()
            }

            sealed class Delete : DocMenuItem() {
                data object InProcess : Delete()
                data object Finished : Delete()
            }

            sealed class Unload : DocMenuItem() {
                data object InProcess : Unload()
                data object Finished : Unload()
                data object DocWasUnloaded : Unload()
                /**
                 * The only Unload outcome that carries data: it pairs the Failure with the
                 * document it concerns, so a receiver knows which document the failure applies to.
                 */
                data class FailWithCommitComplete(
                    val failure: Failure,
                    val doc: InventArticleDoc
                ) : Unload()
            }

            sealed class ClearCollected : DocMenuItem() {
                data object InProcess : ClearCollected()
                data object Finished : ClearCollected()
            }
        }

        // Completed docs -Menu
        sealed class UnloadCompletedDocs : Event() {
            data object InProcess : UnloadCompletedDocs()
            data object Success : UnloadCompletedDocs()
            data object Finished : UnloadCompletedDocs()
            /**
             * Carries no details, unlike Failed below, which wraps a Failure; NoDocumentsForUnload
             * is a separate case from either failure.
             */
            data object UnloadDocsFailed : UnloadCompletedDocs()
            data object NoDocumentsForUnload : UnloadCompletedDocs()
            data class Failed(val failure: Failure) : UnloadCompletedDocs()
        }

        // Complete inwork docs -Menu
        sealed class CompleteDoc : Event() {
            data object InProcess : CompleteDoc()
            data object Finished : CompleteDoc()
        }

        // Delete all docs -Menu
        sealed class DeleteAll : Event() {
            data object InProcess : DeleteAll()
            data object Finished : DeleteAll()
            data object Cancelled : DeleteAll() // Cancel-event inner Menu DeleteAll
        }

        // Docs-list filter
        data class FilterChanged(val filter: DocListFilterStatus) : Event()

        // Fail
        data class Fail(val failure: Failure) : Event()

        // Need to unload docs
        data class NeedUnloadDocs(
            val docs: List<InventArticleDoc>,
        ) : Event()
    }

    abstract fun initialize()
    /**
     * Declared as a property rather than a function, so collectors all read one stream of
     * PagingData instead of requesting a new one per call.
     */
    abstract val inventDocumentsPagerFlow: Flow<PagingData<InventArticleDoc>>
    abstract fun requestOpenDoc(inventDoc: InventArticleDoc)

    // Doc item menu
    abstract fun getSwipeMenuItems(filter: DocListFilterStatus): List<InventArticleDocItemMenuItem>
    abstract fun getBottomMenuItems(filter: DocListFilterStatus): List<InventArticleDocItemMenuItem>
    abstract fun setInWorkDocStatus(doc: InventArticleDoc)
    abstract fun setCompletedDocStatus(doc: InventArticleDoc)
    abstract fun continueDocument(inventDoc: InventArticleDoc)
    abstract fun deleteDocument(inventDoc: InventArticleDoc)
    abstract fun unloadDocument(inventDoc: InventArticleDoc, needCompleteOnFail: Boolean)
    abstract fun clearCollectedData(inventDoc: InventArticleDoc)

    /**
     * Along with cancelUnloadAllDocs, these name the only two operations that have a Cancelled
     * event, in DeleteAll and UnloadAll.
     */
    abstract fun cancelDeleteAllDocs()
    abstract fun cancelUnloadAllDocs()
    abstract fun deleteAllDocs()
    abstract fun unloadAllDocs()
    abstract fun unloadCompletedDocs()
    abstract fun changeFilter(filter: DocListFilterStatus)
    abstract fun refreshDocs()

    /**
     * Unlike unloadAllDocs and unloadCompletedDocs, this one takes the caller's list of documents
     * rather than choosing them itself.
     */
    abstract fun unloadDocuments(docs: List<InventArticleDoc>)
}
