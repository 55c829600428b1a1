/*
 * Holds the lines screen's display state: which filter and view mode are chosen, whether a filter
 * change is running, whether the document has a task, and the last written line with its images.
 * The abstract class lets previews supply fixed values, while the implementation keeps each value
 * in Compose mutable state so that any composable reading it recomposes when an update function
 * writes it. The remember function creates the implementation from the document's own filter and
 * view mode, and its saver keeps only those two values, by id, across recreation. Paging failures
 * are turned into a snackbar error on the notification bus.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import com.galnodex.component.domain.FailureNotification
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * State of the article document's lines screen; each value changes only through its update
 * function. Besides the subject side's values it knows whether the document has a task.
 */
abstract class InventArticleDocDetailsScreenState : BaseScreenState() {
    /**
     * While true, the content shows nothing in place of the list.
     */
    abstract val isChangeFilterInProcess: Boolean
    abstract fun updateChangeFilterInProcess(value: Boolean)

    abstract val filter: InventDocDetailsFilter
    abstract fun updateFilter(value: InventDocDetailsFilter)

    abstract val filterViewMode: InventDocFilterViewMode
    abstract fun updateFilterViewMode(value: InventDocFilterViewMode)

    abstract val doc: InventArticleDoc

    /**
     * Starts false in the implementation whatever the document holds, and becomes true only
     * through its update function.
     */
    abstract val isDocHasTask: Boolean
    abstract fun updateDocHasTask(value: Boolean)

    /**
     * In FAST_SCAN mode this line, when not null, is the only card shown.
     */
    abstract val lastDocDetails: InventArticleDocDetail?
    abstract fun updateLastDocDetails(value: InventArticleDocDetail?)

    abstract val lastImages: List<ImageData>?
    abstract fun updateLastImages(value: List<ImageData>?)

    /**
     * Suspends because the error is posted to the notification bus.
     */
    abstract suspend fun handlePagingFailure(throwable: Throwable, notificationBus: NotificationBus)
}

/**
 * Only the filter and view mode take initial values from outside; the other values start as false
 * or null on every new instance, including one restored by the saver.
 */
class InventArticleDocDetailsScreenStateImpl(
    private val resourcesProvider: ResourcesProvider,
    initialFilter: InventDocDetailsFilter,
    override val doc: InventArticleDoc,
    initialScanMode: InventDocFilterViewMode
) : InventArticleDocDetailsScreenState() {

    private val isChangeFilterInProcessState = mutableStateOf(false)
    override val isChangeFilterInProcess: Boolean get() = isChangeFilterInProcessState.value
    override fun updateChangeFilterInProcess(value: Boolean) { isChangeFilterInProcessState.value = value }

    /**
     * The initial filter is only a starting value; updating it does not change the document's own
     * filter.
     */
    private val filterState = mutableStateOf(initialFilter)
    override val filter: InventDocDetailsFilter get() = filterState.value
    override fun updateFilter(value: InventDocDetailsFilter) { filterState.value = value }

    private val filterViewModeState = mutableStateOf(initialScanMode)
    override val filterViewMode: InventDocFilterViewMode get() = filterViewModeState.value
    override fun updateFilterViewMode(value: InventDocFilterViewMode) { filterViewModeState.value = value }

    private val isDocHasTaskState = mutableStateOf(false)
    override val isDocHasTask: Boolean get() = isDocHasTaskState.value
    override fun updateDocHasTask(value: Boolean) { isDocHasTaskState.value = value }

    private val lastDocDetailsState = mutableStateOf<InventArticleDocDetail?>(null)
    override val lastDocDetails: InventArticleDocDetail? get() = lastDocDetailsState.value
    override fun updateLastDocDetails(value: InventArticleDocDetail?) { lastDocDetailsState.value = value }

    private val lastImagesState = mutableStateOf<List<ImageData>?>(null)
    override val lastImages: List<ImageData>? get() = lastImagesState.value
    override fun updateLastImages(value: List<ImageData>?) { lastImagesState.value = value }

    /**
     * The description is the throwable's message, or the unknown-error string when that message is
     * null; the error is always shown as a snackbar with the throwable attached.
     */
    override suspend fun handlePagingFailure(throwable: Throwable, notificationBus: NotificationBus) {
        notificationBus.showError(
            FailureResult(
                title = resourcesProvider.getString(R.string.error_getting_data),
                description = throwable.message ?: resourcesProvider.getString(R.string.error_unknown),
                displayType = FailureNotification.DisplayType.SNACKBAR,
                throwable = throwable
            )
        )
    }

    /**
     * Only the two ids are saved; the document and resources come from the current call at restore
     * time. A missing or non-numeric id falls back to the default's id, and an id that getById
     * cannot map gives null, which also falls back to ALL_DATA or FILTER; e.g. a saved "abc"
     * restores as ALL_DATA.
     */
    companion object {
        /** Keeps the filter and view mode across recreation; the rest starts over. */
        fun saver(resourcesProvider: ResourcesProvider, doc: InventArticleDoc): Saver<InventArticleDocDetailsScreenStateImpl, Any> =
            mapSaver(
                save = { mapOf("filter" to it.filter.id, "scanMode" to it.filterViewMode.id) },
                restore = {
                    InventArticleDocDetailsScreenStateImpl(
                        resourcesProvider = resourcesProvider,
                        initialFilter = InventDocDetailsFilter.getById(it["filter"]?.toString()?.toIntOrNull() ?: InventDocDetailsFilter.ALL_DATA.id)
                            ?: InventDocDetailsFilter.ALL_DATA,
                        doc = doc,
                        initialScanMode = InventDocFilterViewMode.getById(it["scanMode"]?.toString()?.toIntOrNull() ?: InventDocFilterViewMode.FILTER.id)
                            ?: InventDocFilterViewMode.FILTER
                    )
                }
            )
    }
}

/**
 * On first composition the state takes the document's filter and view mode; after recreation the
 * saved values take their place.
 */
@Composable
fun rememberInventArticleDocDetailsScreenState(
    resourcesProvider: ResourcesProvider,
    doc: InventArticleDoc,
): InventArticleDocDetailsScreenState =
    rememberSaveable(saver = InventArticleDocDetailsScreenStateImpl.saver(resourcesProvider, doc)) {
        InventArticleDocDetailsScreenStateImpl(resourcesProvider, doc.filter, doc, doc.filterViewMode)
    }
