/*
 * Drives a screen that lists subject inventory documents in pages, filtered by a list status, and
 * runs per-document and bulk actions on them: unload, delete, clear collected data, continue and
 * status changes. The private filter feeds the pager's source-building lambda, so each filter
 * change followed by a refresh rebuilds the paging source for the new statuses. Most actions
 * follow one pattern: launch on main, emit an InProcess event, run a use case inside withIo, then
 * emit Fail or Finished from the Either result and refresh the list on success. Unload use cases
 * report progress through the shared progressListenerFlow. Bulk unload and bulk delete keep their
 * Job so that the cancel methods can stop them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onSuccess
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.ContinueSubjectDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteAllSubjectDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLocalSubjectLogsByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocsByFilterListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadAllSubjectDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.CompletedMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.FinishedMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InWorkMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InventSubjectDocItemMenuItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

class InventSubjectDocumentsViewModelImpl(
    internal val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
    internal val getSubjectDocsByFilterListUseCase: GetSubjectDocsByFilterListUseCase,
    internal val unloadAllSubjectDocsUseCase: UnloadAllSubjectDocsUseCase,
    internal val deleteLocalSubjectLogsByDocIdUseCase: DeleteLocalSubjectLogsByDocIdUseCase,
    internal val deleteSubjectDocByIdUseCase: DeleteSubjectDocByIdUseCase,
    internal val deleteAllSubjectDocsUseCase: DeleteAllSubjectDocsUseCase,
    internal val continueSubjectDocUseCase: ContinueSubjectDocUseCase,
    internal val unloadSubjectDocUseCase: UnloadSubjectDocUseCase,
    internal val updateSubjectDocStatusByDocIdUseCase: UpdateSubjectDocStatusByDocIdUseCase,
    internal val logger: Logger
) : InventSubjectDocumentsViewModel() {

    /**
     * Reference to the running bulk unload; both unloadAllDocs and unloadDocuments assign it, so
     * cancelUnloadAllDocs stops whichever started last, and starting another overwrites the
     * earlier reference without cancelling it.
     */
    private var unloadAllDocsJob: Job? = null
    private var deleteAllDocsJob: Job? = null

    /**
     * Prefix put in front of every message this class writes to the logger.
     */
    internal val componentName: String = "Документы инвентаризации ОС =>"
    /**
     * Starts as IN_WORK and is read each time the pager builds a new paging source, so a change
     * here only shows in the list after refreshDocs.
     */
    private var filter: DocListFilterStatus = DocListFilterStatus.IN_WORK
    /**
     * Has no replay and a 30-slot extra buffer with DROP_OLDEST, so emitting never suspends; with
     * no collector the values are discarded, and a slow collector loses the oldest pending values
     * first.
     */
    internal val progressListenerFlow: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(
        extraBufferCapacity = 30,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Loads 150 rows per page, including the first load; the source lambda re-reads filter on
     * every rebuild, e.g. filter UNLOADED gives a source over documents with status UNLOADED only.
     */
    internal val inventDocumentsPagerAdapter: PagerAdapter<InventSubjectDocDbEntityWithData> =
        ListPagerAdapter<InventSubjectDocDbEntityWithData>(
            pageSize = 150,
            initialLoadSize = 150,
            coroutineScope = viewModelScope,
            updatePagingSource = {
                inventSubjectDocDbRepository.getPagingSource(getDocStatusesByDocListStatus(filter))
            }
        )

    /**
     * Converts each database row to InventSubjectDoc before caching in viewModelScope, so the
     * collectors share the already-mapped pages.
     */
    override val inventDocumentsPagerFlow: Flow<PagingData<InventSubjectDoc>> =
        inventDocumentsPagerAdapter.flow
            .map { pagingData -> pagingData.map { it.toInventSubjectDoc() } }
            .cachedIn(viewModelScope)

    /**
     * Pushes the current filter to the UI so its selection matches the list, then separately
     * checks for completed documents waiting to be unloaded.
     */
    override fun initialize() {
        launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.FilterChanged(filter))
        }
        checkCompletedDocs()
    }

    /**
     * Invalidates the pager so it rebuilds its source with the current filter; each successful
     * action calls this.
     */
    override fun refreshDocs() {
        inventDocumentsPagerAdapter.refresh()
    }

    override fun requestOpenDoc(inventDoc: InventSubjectDoc) {
        logger.writeUserActionIfEnabled("$componentName Нажат документ: ${inventDoc.id}")
        launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.OpenDoc(inventDoc))
        }
    }

    /**
     * The job is stored before it runs to the end, so cancelUnloadAllDocs can stop it mid-way; on
     * failure the list is not refreshed.
     */
    override fun unloadAllDocs() {
        logger.writeUserActionIfEnabled("$componentName Выгрузка всех документов")
        unloadAllDocsJob = launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.UnloadAll.InProcess)
            val unloadDocsResult = withIo {
                unloadAllSubjectDocsUseCase.run(UnloadAllSubjectDocsUseCase.Params(progressListenerFlow))
            }
            unloadDocsResult
                .onLeft {
                    logger.writeActionIfEnabled("$componentName Ошибка выгрузки всех документов по причине: $it")
                    sendEvent(InventSubjectDocumentsViewModel.Event.Fail(it))
                }
                .onSuccess {
                    sendEvent(InventSubjectDocumentsViewModel.Event.UnloadAll.Finished)
                    refreshDocs()
                }
        }
    }

    /**
     * Sends Cancelled even when no job was stored or the job had already finished.
     */
    override fun cancelUnloadAllDocs() {
        launchOnMain {
            unloadAllDocsJob?.cancel()
            unloadAllDocsJob = null
            sendEvent(InventSubjectDocumentsViewModel.Event.UnloadAll.Cancelled)
        }
    }

    /**
     * Same flow as unloadAllDocs but with no progress reporting; the job is kept for
     * cancelDeleteAllDocs.
     */
    override fun deleteAllDocs() {
        logger.writeUserActionIfEnabled("$componentName Удаление всех документов")
        deleteAllDocsJob = launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.DeleteAll.InProcess)
            val deleteAllResult = withIo {
                deleteAllSubjectDocsUseCase.run(UseCase.None)
            }
            deleteAllResult
                .onLeft {
                    logger.writeActionIfEnabled("$componentName Ошибка удаления всех документов по причине: $it")
                    sendEvent(InventSubjectDocumentsViewModel.Event.Fail(it))
                }
                .onSuccess {
                    sendEvent(InventSubjectDocumentsViewModel.Event.DeleteAll.Finished)
                    refreshDocs()
                }
        }
    }

    /**
     * As with unload, Cancelled is sent whether or not a delete job was running.
     */
    override fun cancelDeleteAllDocs() {
        launchOnMain {
            deleteAllDocsJob?.cancel()
            deleteAllDocsJob = null
            sendEvent(InventSubjectDocumentsViewModel.Event.DeleteAll.Cancelled)
        }
    }

    /**
     * The new value is stored before refreshDocs so the rebuilt paging source reads it; swapping
     * the two steps would reload the list with the old filter.
     */
    override fun changeFilter(filter: DocListFilterStatus) {
        logger.writeUserActionIfEnabled("$componentName Фильтр изменён на: $filter")
        launchOnMain {
            this@InventSubjectDocumentsViewModelImpl.filter = filter
            refreshDocs()
            sendEvent(InventSubjectDocumentsViewModel.Event.FilterChanged(filter))
        }
    }

    /**
     * Each filter offers exactly one swipe action: unload for documents in work and continue for
     * unloaded or completed ones.
     */
    override fun getSwipeMenuItems(filter: DocListFilterStatus): List<InventSubjectDocItemMenuItem> =
        when (filter) {
            DocListFilterStatus.IN_WORK -> { listOf(InWorkMenuItem.UNLOAD) }
            DocListFilterStatus.UNLOADED -> { listOf(FinishedMenuItem.CONTINUE) }
            DocListFilterStatus.COMPLETED -> { listOf(CompletedMenuItem.CONTINUE) }
        }

    /**
     * Only the in-work list has a bottom action, the clear item; the other two filters get an
     * empty list.
     */
    override fun getBottomMenuItems(filter: DocListFilterStatus): List<InventSubjectDocItemMenuItem> =
        when (filter) {
            DocListFilterStatus.IN_WORK -> { listOf(InWorkMenuItem.CLEAR) }
            DocListFilterStatus.UNLOADED -> listOf()
            DocListFilterStatus.COMPLETED -> listOf()
        }

    /**
     * Not tracked by any job field, so no cancel method can stop a single-document delete.
     */
    override fun deleteDocument(inventDoc: InventSubjectDoc) {
        launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.Delete.InProcess)
            val deleteDocResult = withIo {
                deleteSubjectDocByIdUseCase.run(DeleteSubjectDocByIdUseCase.Params(inventDoc.id))
            }
            deleteDocResult
                .onLeft {
                    logger.writeActionIfEnabled("$componentName Не удалось удалить документ ${inventDoc.id} по причине: $it")
                    sendEvent(InventSubjectDocumentsViewModel.Event.Fail(it))
                }
                .onSuccess {
                    sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.Delete.Finished)
                    refreshDocs()
                }
        }
    }

    /**
     * Removes only the locally collected logs of the document, keyed by its id; the document row
     * itself is left to deleteDocument.
     */
    override fun clearCollectedData(inventDoc: InventSubjectDoc) {
        launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.ClearCollected.InProcess)
            val clearDataResult = withIo {
                deleteLocalSubjectLogsByDocIdUseCase.run(DeleteLocalSubjectLogsByDocIdUseCase.Params(inventDoc.id))
            }
            clearDataResult
                .onLeft {
                    logger.writeActionIfEnabled("$componentName Не удалось очистить данные документа ${inventDoc.id} по причине: $it")
                    sendEvent(InventSubjectDocumentsViewModel.Event.Fail(it))
                }
                .onSuccess {
                    sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.ClearCollected.Finished)
                    refreshDocs()
                }
        }
    }

    /**
     * Unlike the other actions, Finished is sent before the result is inspected, so the UI leaves
     * the in-process state on both outcomes. On failure with needCompleteOnFail set, the event
     * carries both the failure and the document instead of a plain Fail.
     */
    override fun unloadDocument(inventDoc: InventSubjectDoc, needCompleteOnFail: Boolean) {
        launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload.InProcess)
            val unloadDocResult = withIo {
                unloadSubjectDocUseCase.run(UnloadSubjectDocUseCase.Params(progressListenerFlow, inventDoc))
            }
            sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload.Finished)
            unloadDocResult
                .onLeft {
                    logger.writeActionIfEnabled("$componentName Не удалось выгрузить документ ${inventDoc.id} по причине: $it")
                    if (needCompleteOnFail) sendEvent(
                        InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload.FailWithCommitComplete(
                            it,
                            inventDoc
                        )
                    )
                    else sendEvent(InventSubjectDocumentsViewModel.Event.Fail(it))
                }
                .onSuccess {
                    sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload.DocWasUnloaded)
                    refreshDocs()
                }
        }
    }

    /**
     * Passes both the document id and its rowId to the use case.
     */
    override fun continueDocument(inventDoc: InventSubjectDoc) {
        launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.Continue.InProcess)
            val continueDocResult = withIo {
                continueSubjectDocUseCase.run(ContinueSubjectDocUseCase.Params(inventDoc.id, inventDoc.rowId))
            }
            continueDocResult
                .onLeft {
                    logger.writeActionIfEnabled("$componentName Не удалось продолжить документ ${inventDoc.id} по причине: $it")
                    sendEvent(InventSubjectDocumentsViewModel.Event.Fail(it))
                }
                .onSuccess {
                    sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.Continue.Finished)
                    refreshDocs()
                }
        }
    }

    /**
     * Finished is sent on any successful query, even an empty one; a non-empty list is handed to
     * unloadDocuments, which starts its own coroutine, so this one ends while the unload is still
     * running.
     */
    override fun unloadCompletedDocs() {
        launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.InProcess)
            val completedDocsResult = withIo {
                getSubjectDocsByFilterListUseCase.run(
                    GetSubjectDocsByFilterListUseCase.Params(listOf(InventDocStatus.COMPLETED))
                )
            }
            completedDocsResult
                .onLeft {
                    sendEvent(InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.Failed(it))
                }
                .onSuccess {
                    sendEvent(InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.Finished)
                    if (it.isEmpty()) {
                        sendEvent(InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.NoDocumentsForUnload)
                    } else {
                        unloadDocuments(it)
                    }
                }
        }
    }

    /**
     * Unloads one document at a time and ignores each result, so a failure sends no Fail event and
     * does not stop the loop. For example, with three documents where the second fails, all three
     * are tried and UnloadAll.Finished is still sent. Cancelling through cancelUnloadAllDocs ends
     * the loop before Finished and the refresh.
     */
    override fun unloadDocuments(docs: List<InventSubjectDoc>) {
        unloadAllDocsJob = launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.UnloadAll.InProcess)
            docs.forEach { doc ->
                withIo { unloadSubjectDocUseCase.run(UnloadSubjectDocUseCase.Params(progressListenerFlow, doc)) }
            }
            sendEvent(InventSubjectDocumentsViewModel.Event.UnloadAll.Finished)
            refreshDocs()
        }
    }

    /**
     * The list is refreshed after either outcome, because the document may leave the current
     * filter once its status changes.
     */
    override fun setCompletedDocStatus(doc: InventSubjectDoc) {
        launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.CompleteDoc.InProcess)
            setDocStatus(doc.id, InventDocStatus.COMPLETED)
                .onLeft { sendEvent(InventSubjectDocumentsViewModel.Event.Fail(it)) }
                .onSuccess { sendEvent(InventSubjectDocumentsViewModel.Event.CompleteDoc.Finished) }
            refreshDocs()
        }
    }

    /**
     * Reuses the Continue events, so the UI shows this the same way as continueDocument.
     */
    override fun setInWorkDocStatus(doc: InventSubjectDoc) {
        launchOnMain {
            sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.Continue.InProcess)
            setDocStatus(doc.id, InventDocStatus.IN_WORK)
                .onLeft { sendEvent(InventSubjectDocumentsViewModel.Event.Fail(it)) }
                .onSuccess { sendEvent(InventSubjectDocumentsViewModel.Event.DocMenuItem.Continue.Finished) }
            refreshDocs()
        }
    }

    /**
     * The in-work tab groups three stored statuses, NEW, VIEWED and IN_WORK; the other tabs map
     * one to one.
     */
    private fun getDocStatusesByDocListStatus(status: DocListFilterStatus): List<InventDocStatus> {
        return when (status) {
            DocListFilterStatus.IN_WORK -> { listOf(InventDocStatus.NEW, InventDocStatus.VIEWED, InventDocStatus.IN_WORK) }
            DocListFilterStatus.UNLOADED -> { listOf(InventDocStatus.UNLOADED) }
            DocListFilterStatus.COMPLETED -> { listOf(InventDocStatus.COMPLETED) }
        }
    }

    /**
     * Runs the status update on the IO dispatcher and passes back its Either; the Int on the right
     * side is not used by the callers here.
     */
    internal suspend fun setDocStatus(docId: String, status: InventDocStatus): Either<Failure, Int> =
        withIo { updateSubjectDocStatusByDocIdUseCase.run(
            UpdateSubjectDocStatusByDocIdUseCase.Params(docId, status)
        ) }

    /**
     * A failed query is ignored without an event, and NeedUnloadDocs, carrying the whole list, is
     * sent only when at least one completed document exists.
     */
    private fun checkCompletedDocs() {
        launchOnMain {
            withIo {
                getSubjectDocsByFilterListUseCase.run(
                    GetSubjectDocsByFilterListUseCase.Params(listOf(InventDocStatus.COMPLETED))
                )
            }
                .onSuccess { completedDocs ->
                    if (completedDocs.isNotEmpty()) {
                        sendEvent(InventSubjectDocumentsViewModel.Event.NeedUnloadDocs(completedDocs))
                    }
                }
        }
    }
}
