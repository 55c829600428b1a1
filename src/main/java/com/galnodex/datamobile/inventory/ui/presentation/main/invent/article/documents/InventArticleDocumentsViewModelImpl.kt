/*
 * Drives the screen that lists article inventory documents, with a status filter and actions to
 * unload, delete, clear, continue or complete documents. A mutable filter decides which document
 * statuses the paging source queries. Paged database entities are mapped to domain models and
 * cached in the view-model scope. Each action starts on the main dispatcher, runs its use case on
 * IO through withIo, turns the Either result into UI events, and usually refreshes the pager. The
 * two unload-all paths store their job so they can be cancelled, and the unload use cases report
 * progress through one shared flow.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.ContinueArticleDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteAllArticleDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLocalArticleLogsByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocsByFilterListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadAllArticleDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocUseCase
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.fromDbEntity
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.CompletedMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.FinishedMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InWorkMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

class InventArticleDocumentsViewModelImpl(
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
    val getArticleDocsByFilterListUseCase: GetArticleDocsByFilterListUseCase,
    val unloadAllArticleDocsUseCase: UnloadAllArticleDocsUseCase,
    val deleteLocalArticleLogsByDocIdUseCase: DeleteLocalArticleLogsByDocIdUseCase,
    val deleteArticleDocByIdUseCase: DeleteArticleDocByIdUseCase,
    val deleteAllArticleDocsUseCase: DeleteAllArticleDocsUseCase,
    val continueArticleDocUseCase: ContinueArticleDocUseCase,
    val unloadArticleDocUseCase: UnloadArticleDocUseCase,
    private val updateArticleDocStatusByDocIdUseCase: UpdateArticleDocStatusByDocIdUseCase,
    private val logger: Logger,
) : InventArticleDocumentsViewModel() {
    /**
     * Prefix written at the start of every log line from this view model, so its entries can be
     * found in the shared log.
     */
    private val componentName: String = "Документы инвентаризации товаров =>"
    /**
     * Starts as IN_WORK. The paging-source factory reads it each time the pager rebuilds, so a
     * change only takes effect after the next refresh.
     */
    private var filter: DocListFilterStatus = DocListFilterStatus.IN_WORK
    /**
     * The unload use cases emit progress into this flow. Its extra buffer holds 30 items and drops
     * the oldest when full, so emitting never suspends even when nobody collects.
     */
    val progressListenerFlow = MutableSharedFlow<LoadingProgress>(
        extraBufferCapacity = 30, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Maps a list filter to the document statuses it shows. IN_WORK covers three statuses (NEW,
     * VIEWED, IN_WORK), while the other filters each map to one status of the same name.
     */
    private fun getDocStatusesByDocListStatus(status: DocListFilterStatus): List<InventDocStatus> {
        return when (status) {
            DocListFilterStatus.IN_WORK -> listOf(
                InventDocStatus.NEW,
                InventDocStatus.VIEWED,
                InventDocStatus.IN_WORK
            )

            DocListFilterStatus.UNLOADED -> listOf(InventDocStatus.UNLOADED)
            DocListFilterStatus.COMPLETED -> listOf(InventDocStatus.COMPLETED)
        }
    }

    // Paging source is re-created on refresh with the current filter
    private val inventDocumentsPagerAdapter: PagerAdapter<InventArticleDocDbEntityWithData> =
        ListPagerAdapter(150, 150, viewModelScope) {
            // This lambda runs again on every rebuild, so the filter is read at that moment, not
            // when the adapter is built.
            inventArticleDocDbRepository.getPagingSource(getDocStatusesByDocListStatus(filter))
        }
    /**
     * Each page's entities are converted with fromDbEntity. cachedIn keeps the mapped pages in
     * viewModelScope so a new collector gets the cached data instead of a fresh load.
     */
    override val inventDocumentsPagerFlow: Flow<PagingData<InventArticleDoc>> =
        inventDocumentsPagerAdapter.flow
            .map { pagingData -> pagingData.map { entity -> entity.fromDbEntity() } }
            .cachedIn(viewModelScope)

    /**
     * Sends the current filter first so the UI can select it, then checks whether any COMPLETED
     * documents are waiting to be unloaded.
     */
    override fun initialize() {
        launchOnMain {
            sendEvent(Event.FilterChanged(filter))
        }
        checkCompletedDocs()
    }

    override fun refreshDocs() {
        inventDocumentsPagerAdapter.refresh()
    }

    override fun requestOpenDoc(inventDoc: InventArticleDoc) {
        logger.writeUserActionIfEnabled("$componentName Нажат документ: ${inventDoc.id}")
        launchOnMain {
            sendEvent(Event.OpenDoc(inventDoc))
        }
    }

    // Выгрузка всех документов
    private var unloadAllDocsJob: Job? = null
    override fun unloadAllDocs() {
        logger.writeUserActionIfEnabled("$componentName Выгрузка всех документов")
        // The job is kept so cancelUnloadAllDocs can stop it. The list refreshes only when the
        // unload succeeds; on failure only the Fail event is sent.
        unloadAllDocsJob = launchOnMain {
            sendEvent(Event.UnloadAll.InProcess)
            withIo { unloadAllArticleDocsUseCase.run(UnloadAllArticleDocsUseCase.Params(progressListenerFlow)) }.fold(
                { failure ->
                    logger.writeActionIfEnabled(
                        "$componentName Ошибка выгрузки всех документов по причине: $failure"
                    )
                    sendEvent(Event.Fail(failure))
                }) {
                sendEvent(Event.UnloadAll.Finished)
                refreshDocs()
            }
        }
    }

    /**
     * Cancelling inside launchOnMain keeps reads and writes of unloadAllDocsJob on the main
     * dispatcher. If no job is stored, the safe call does nothing, but Cancelled is still sent.
     */
    override fun cancelUnloadAllDocs() {
        launchOnMain {
            unloadAllDocsJob?.cancel()
            unloadAllDocsJob = null
            sendEvent(Event.UnloadAll.Cancelled)
        }
    }

    // Удаление всех документов
    private var deleteAllDocsJob: Job? = null
    /**
     * Same pattern as unloadAllDocs: the job is stored for cancelDeleteAllDocs, and the list
     * refreshes only after DeleteAll.Finished.
     */
    override fun deleteAllDocs() {
        logger.writeUserActionIfEnabled("$componentName Удаление всех документов")
        deleteAllDocsJob = launchOnMain {
            sendEvent(Event.DeleteAll.InProcess)
            withIo { deleteAllArticleDocsUseCase.run(UseCase.None) }.fold(
                { failure ->
                    logger.writeActionIfEnabled(
                        "$componentName Ошибка удаления всех документов по причине: $failure"
                    )
                    sendEvent(Event.Fail(failure))

                }) {
                sendEvent(Event.DeleteAll.Finished)
                this@InventArticleDocumentsViewModelImpl.refreshDocs()
            }
        }
    }

    override fun cancelDeleteAllDocs() {
        launchOnMain {
            deleteAllDocsJob?.cancel()
            deleteAllDocsJob = null
            sendEvent(Event.DeleteAll.Cancelled)
        }
    }

    // Смена фильтра списка документов
    override fun changeFilter(filter: DocListFilterStatus) {
        logger.writeUserActionIfEnabled("$componentName Фильтр изменён на: $filter")
        launchOnMain {
            // The filter is assigned before refreshDocs so the rebuilt paging source queries the
            // new statuses. FilterChanged is sent only after the refresh has been requested.
            this@InventArticleDocumentsViewModelImpl.filter = filter
            this@InventArticleDocumentsViewModelImpl.refreshDocs()
            sendEvent(Event.FilterChanged(filter))
        }
    }

    // Меню элементов списка
    override fun getSwipeMenuItems(filter: DocListFilterStatus): List<InventArticleDocItemMenuItem> {
        return when (filter) {
            DocListFilterStatus.IN_WORK -> listOf(InWorkMenuItem.UNLOAD)
            DocListFilterStatus.UNLOADED -> listOf(FinishedMenuItem.CONTINUE)
            DocListFilterStatus.COMPLETED -> listOf(CompletedMenuItem.CONTINUE)
        }
    }

    // Меню в нижней части экрана списка
    override fun getBottomMenuItems(filter: DocListFilterStatus): List<InventArticleDocItemMenuItem> {
        // Only the IN_WORK filter has a bottom action (CLEAR). For the other filters the list is
        // empty.
        return when (filter) {
            DocListFilterStatus.IN_WORK -> listOf(InWorkMenuItem.CLEAR)
            DocListFilterStatus.UNLOADED -> listOf()
            DocListFilterStatus.COMPLETED -> listOf()
        }
    }

    /**
     * On success the item is removed from view by refreshing after Delete.Finished. On failure the
     * pager is not refreshed.
     */
    override fun deleteDocument(inventDoc: InventArticleDoc) {
        launchOnMain {
            sendEvent(Event.DocMenuItem.Delete.InProcess)
            withIo { deleteArticleDocByIdUseCase.run(DeleteArticleDocByIdUseCase.Params(inventDoc.id)) }
                .fold({ failure ->
                    logger.writeActionIfEnabled(
                        "$componentName Не удалось удалить документ ${inventDoc.id} по причине: $failure"
                    )
                    sendEvent(Event.Fail(failure))
                }) {
                    sendEvent(Event.DocMenuItem.Delete.Finished)
                    refreshDocs()
                }
        }
    }

    /**
     * Calls the use case that deletes local article logs for the document id, then refreshes so
     * the item reflects the cleared data.
     */
    override fun clearCollectedData(inventDoc: InventArticleDoc) {
        launchOnMain {
            sendEvent(Event.DocMenuItem.ClearCollected.InProcess)
            withIo {
                deleteLocalArticleLogsByDocIdUseCase.run(DeleteLocalArticleLogsByDocIdUseCase.Params(inventDoc.id))
            }
                .fold({ failure ->
                    logger.writeActionIfEnabled(
                        "$componentName Не удалось очистить данные документа ${inventDoc.id} по причине: $failure"
                    )
                    sendEvent(Event.Fail(failure))
                }) {
                    sendEvent(Event.DocMenuItem.ClearCollected.Finished)
                    refreshDocs()
                }
        }
    }

    /**
     * Unload.Finished is sent in both branches, before the outcome event. On failure,
     * needCompleteOnFail decides between FailWithCommitComplete, which carries the document, and a
     * plain Fail event.
     */
    override fun unloadDocument(inventDoc: InventArticleDoc, needCompleteOnFail: Boolean) {
        launchOnMain {
            sendEvent(Event.DocMenuItem.Unload.InProcess)
            withIo { unloadArticleDocUseCase.run(UnloadArticleDocUseCase.Params(progressListenerFlow, inventDoc)) }
                .fold({ failure ->
                    sendEvent(Event.DocMenuItem.Unload.Finished)
                    logger.writeActionIfEnabled("$componentName Не удалось выгрузить документ ${inventDoc.id} по причине: $failure")
                    if (needCompleteOnFail) {
                        sendEvent(Event.DocMenuItem.Unload.FailWithCommitComplete(failure, inventDoc))
                    } else sendEvent(Event.Fail(failure))
                }) {
                    sendEvent(Event.DocMenuItem.Unload.Finished)
                    // DocWasUnloaded follows Finished on success, and the refresh moves the
                    // document out of the in-work list.
                    sendEvent(Event.DocMenuItem.Unload.DocWasUnloaded)
                    refreshDocs()
                }
        }
    }

    override fun continueDocument(inventDoc: InventArticleDoc) {
        launchOnMain {
            sendEvent(Event.DocMenuItem.Continue.InProcess)
            withIo { continueArticleDocUseCase.run(ContinueArticleDocUseCase.Params(inventDoc.id)) }
                .fold({ failure ->
                    logger.writeActionIfEnabled("$componentName Не удалось продолжить документ ${inventDoc.id} по причине: $failure")
                    sendEvent(Event.Fail(failure))
                }) {
                    sendEvent(Event.DocMenuItem.Continue.Finished)
                    refreshDocs()
                }
        }
    }

    /**
     * Loads every COMPLETED document. If none exist, NoDocumentsForUnload is sent. Otherwise
     * Finished is sent for the query step and the documents are passed to unloadDocuments.
     */
    override fun unloadCompletedDocs() {
        launchOnMain {
            sendEvent(Event.UnloadCompletedDocs.InProcess)
            withIo {
                getArticleDocsByFilterListUseCase.run(
                    GetArticleDocsByFilterListUseCase.Params(listOf(InventDocStatus.COMPLETED))
                )
            }
                .fold({ failure ->
                    sendEvent(Event.UnloadCompletedDocs.Failed(failure))
                }) { docs ->
                    sendEvent(Event.UnloadCompletedDocs.Finished)
                    if (docs.isEmpty()) sendEvent(Event.UnloadCompletedDocs.NoDocumentsForUnload)
                    else unloadDocuments(docs)
                }
        }
    }

    /**
     * Reuses unloadAllDocsJob, so cancelUnloadAllDocs also stops this loop. Documents are unloaded
     * one after another, and each result is not inspected. One refresh runs after the whole list,
     * for example after all three when three documents are passed.
     */
    override fun unloadDocuments(docs: List<InventArticleDoc>) {
        unloadAllDocsJob = launchOnMain {
            docs.forEach { doc ->
                withIo { unloadArticleDocUseCase.run(UnloadArticleDocUseCase.Params(progressListenerFlow, doc)) }
            }
            refreshDocs()
        }
    }

    /**
     * The list refreshes after either outcome. On failure, Fail is sent and CompleteDoc.Finished
     * is not.
     */
    override fun setCompletedDocStatus(doc: InventArticleDoc) {
        launchOnMain {
            sendEvent(Event.CompleteDoc.InProcess)
            setDocStatus(doc.id, InventDocStatus.COMPLETED).fold(
                { failure -> sendEvent(Event.Fail(failure)) },
                { sendEvent(Event.CompleteDoc.Finished) })
            refreshDocs()
        }
    }

    /**
     * Uses the Continue events of the item menu for the wait and finish states, so the UI treats
     * this like continueDocument.
     */
    override fun setInWorkDocStatus(doc: InventArticleDoc) {
        launchOnMain {
            sendEvent(Event.DocMenuItem.Continue.InProcess)
            setDocStatus(doc.id, InventDocStatus.IN_WORK).fold(
                { failure -> sendEvent(Event.Fail(failure)) },
                { sendEvent(Event.DocMenuItem.Continue.Finished) })
            refreshDocs()
        }
    }

    /**
     * Suspends until the status update finishes on IO and returns the use case's Either as is.
     * Callers fold it themselves; the Int on the right is whatever the use case returns.
     */
    internal suspend fun setDocStatus(docId: String, status: InventDocStatus): Either<Failure, Int> {
        return withIo {
            updateArticleDocStatusByDocIdUseCase.run(
                UpdateArticleDocStatusByDocIdUseCase.Params(docId, status)
            )
        }
    }

    /**
     * A failed query is ignored. NeedUnloadDocs, carrying the full list, is sent only when at
     * least one COMPLETED document exists.
     */
    private fun checkCompletedDocs() {
        launchOnMain {
            withIo {
                getArticleDocsByFilterListUseCase.run(
                    GetArticleDocsByFilterListUseCase.Params(listOf(InventDocStatus.COMPLETED))
                )
            }.fold(
                { }, { docs ->
                    if (docs.isNotEmpty()) sendEvent(Event.NeedUnloadDocs(docs))
                })
        }
    }
}
