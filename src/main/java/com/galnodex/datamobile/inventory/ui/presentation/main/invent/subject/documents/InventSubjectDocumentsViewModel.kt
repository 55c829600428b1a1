/*
 * Sets the contract for a view model that lists inventory subject documents, leaving every
 * operation to a subclass. Documents reach the view as pages through a paging flow of
 * InventSubjectDoc. DocListFilterStatus selects the list view, and changeFilter and both menu
 * builders take it as a parameter. Each per-document or bulk operation has a sealed group of Event
 * objects, most with InProcess and Finished markers. AppViewModel is parameterized with this Event
 * type.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.paging.PagingData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InventSubjectDocItemMenuItem
import kotlinx.coroutines.flow.Flow

abstract class InventSubjectDocumentsViewModel : AppViewModel<InventSubjectDocumentsViewModel.Event>() {
    /**
     * Because the hierarchy is sealed, a when expression over Event or any nested group must cover
     * each subclass, so adding a state forces those branches to be updated.
     */
    sealed class Event : VMEvent {
        sealed class DocMenuItem : Event() {
            sealed class Unload : DocMenuItem() {
                data object InProcess : Unload()
                data object Finished : Unload()
                data object DocWasUnloaded : Unload()
                /**
                 * Unlike the other Unload states, this one carries data: both the failure and the
                 * document it concerns.
                 */
                data class FailWithCommitComplete(val failure: Failure, val doc: InventSubjectDoc) : Unload()
            }
            sealed class Continue : DocMenuItem() {
                data object InProcess : Continue()
                data object Finished : Continue()
            }
            sealed class Delete : DocMenuItem() {
                data object InProcess : Delete()
                data object Finished : Delete()
            }
            sealed class ClearCollected : DocMenuItem() {
                data object InProcess : ClearCollected()
                data object Finished : ClearCollected()
            }
        }

        sealed class CompleteDoc : Event() {
            data object InProcess : CompleteDoc()
            data object Finished : CompleteDoc()
        }

        sealed class DeleteAll : Event() {
            data object InProcess : DeleteAll()
            data object Finished : DeleteAll()
            data object Cancelled : DeleteAll()
        }

        sealed class UnloadAll : Event() {
            data object InProcess : UnloadAll()
            data object Finished : UnloadAll()
            data object Cancelled : UnloadAll()
        }

        /**
         * Besides the InProcess and Finished pair, this group has four outcome states, and only
         * Failed carries a Failure value.
         */
        sealed class UnloadCompletedDocs : Event() {
            data object InProcess : UnloadCompletedDocs()
            data object Finished : UnloadCompletedDocs()
            data object Success : UnloadCompletedDocs()
            data object NoDocumentsForUnload : UnloadCompletedDocs()
            data object UnloadDocsFailed : UnloadCompletedDocs()
            data class Failed(val failure: Failure) : UnloadCompletedDocs()
        }

        data class OpenDoc(val inventDoc: InventSubjectDoc) : Event()
        data class FilterChanged(val filter: DocListFilterStatus) : Event()
        data class Fail(val failure: Failure) : Event()
        /**
         * Carries a list of documents, the same type that unloadDocuments accepts.
         */
        data class NeedUnloadDocs(val docs: List<InventSubjectDoc>) : Event()
        data object CreateNewDoc : Event()
    }

    abstract fun initialize()
    /**
     * Pages arrive as a Flow of PagingData rather than a plain list, so collectors receive
     * successive paged snapshots.
     */
    abstract val inventDocumentsPagerFlow: Flow<PagingData<InventSubjectDoc>>
    abstract fun requestOpenDoc(inventDoc: InventSubjectDoc)
    abstract fun changeFilter(filter: DocListFilterStatus)
    abstract fun refreshDocs()
    /**
     * Swipe and bottom menu items are both computed from the filter, so the available actions can
     * differ per list view.
     */
    abstract fun getSwipeMenuItems(filter: DocListFilterStatus): List<InventSubjectDocItemMenuItem>
    abstract fun getBottomMenuItems(filter: DocListFilterStatus): List<InventSubjectDocItemMenuItem>
    abstract fun continueDocument(inventDoc: InventSubjectDoc)
    abstract fun setInWorkDocStatus(doc: InventSubjectDoc)
    abstract fun setCompletedDocStatus(doc: InventSubjectDoc)
    abstract fun unloadDocument(inventDoc: InventSubjectDoc, needCompleteOnFail: Boolean)
    abstract fun unloadDocuments(docs: List<InventSubjectDoc>)
    abstract fun unloadAllDocs()
    abstract fun unloadCompletedDocs()
    abstract fun deleteDocument(inventDoc: InventSubjectDoc)
    abstract fun deleteAllDocs()
    /**
     * The two cancel methods correspond by name to the Cancelled states, which only DeleteAll and
     * UnloadAll define.
     */
    abstract fun cancelDeleteAllDocs()
    abstract fun cancelUnloadAllDocs()
    abstract fun clearCollectedData(inventDoc: InventSubjectDoc)
}
