/*
 * Holds the details screen state in Compose mutable state, so reading any property inside a
 * composable subscribes it to later writes. Each public update method forwards to a private setter
 * that writes a single state holder, and no field depends on another. Paging errors become a
 * snackbar failure on the notification bus, with localized texts. The companion saver keeps only
 * the filter and view-mode ids. On restore it builds a fresh instance from those ids and the given
 * document, so every other field starts again from its default.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver

import com.galnodex.component.domain.FailureNotification
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode

/**
 * resourcesProvider is kept only for the error texts. The three initial values seed their state
 * holders once, at construction.
 */
class InventSubjectDocDetailsScreenStateImpl(
    private val resourcesProvider: ResourcesProvider,
    initialFilter: InventDocDetailsFilter,
    initialDoc: InventSubjectDoc,
    initialScanMode: InventDocFilterViewMode
) : InventSubjectDocDetailsScreenState() {

    /**
     * Starts false and changes only when a caller sets it.
     */
    private val isChangeFilterInProcessState =
        mutableStateOf(value = false)
    override val isChangeFilterInProcess: Boolean
        get() = isChangeFilterInProcessState.value

    private val filterState =
        mutableStateOf(value = initialFilter)
    override val filter: InventDocDetailsFilter
        get() = filterState.value

    private val filterViewModeState =
        mutableStateOf(value = initialScanMode)
    override val filterViewMode: InventDocFilterViewMode
        get() = filterViewModeState.value

    private val docState =
        mutableStateOf(value = initialDoc)
    override val doc: InventSubjectDoc
        get() = docState.value

    private val lastDocDetailsState =
        mutableStateOf<InventSubjectDocDetail?>(value = null)
    override val lastDocDetails: InventSubjectDocDetail?
        get() = lastDocDetailsState.value

    /**
     * Starts null; null and an empty list stay distinct values.
     */
    private val lastImagesState =
        mutableStateOf<List<ImageData>?>(value = null)
    override val lastImages: List<ImageData>?
        get() = lastImagesState.value

    private val isDocMenuRfidScanEnabledState = mutableStateOf(false)
    override val isDocMenuRfidScanEnabled: Boolean
        get() = isDocMenuRfidScanEnabledState.value

    /**
     * Every update method only forwards to its private setter. With the default mutableStateOf
     * policy, a write triggers recomposition only when the new value is not equal to the old one.
     */
    override fun updateChangeFilterInProcess(value: Boolean) {
        setChangeFilterInProcess(value)
    }

    override fun updateFilter(value: InventDocDetailsFilter) {
        setFilter(value)
    }

    override fun updateFilterViewMode(value: InventDocFilterViewMode) {
        setFilterViewMode(value)
    }

    override fun updateDoc(value: InventSubjectDoc) {
        setDoc(value)
    }

    override fun updateLastDocDetails(value: InventSubjectDocDetail?) {
        setLastDocDetails(value)
    }

    override fun updateLastImages(value: List<ImageData>?) {
        setLastImages(value)
    }

    override fun updateDocMenuRfidScanEnabled(value: Boolean) {
        setDocMenuRfidScanEnabled(value)
    }

    private fun setChangeFilterInProcess(value: Boolean) {
        isChangeFilterInProcessState.value = value
    }

    private fun setFilter(value: InventDocDetailsFilter) {
        filterState.value = value
    }

    private fun setFilterViewMode(value: InventDocFilterViewMode) {
        filterViewModeState.value = value
    }

    private fun setDoc(value: InventSubjectDoc) {
        docState.value = value
    }

    private fun setLastDocDetails(value: InventSubjectDocDetail?) {
        lastDocDetailsState.value = value
    }

    private fun setLastImages(value: List<ImageData>?) {
        lastImagesState.value = value
    }

    private fun setDocMenuRfidScanEnabled(value: Boolean) {
        isDocMenuRfidScanEnabledState.value = value
    }

    /**
     * Загальна обробка помилок пагінації.
     */
    override suspend fun handlePagingFailure(
        throwable: Throwable,
        notificationBus: NotificationBus
    ) {
        // The title is always the data-loading error text. The description is the throwable's
        // message, or the unknown-error text when that message is null. The throwable itself is
        // passed along, and the failure is shown as a snackbar.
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
     * The saver takes the provider and document from outside because neither is written into the
     * saved map.
     */
    companion object {
        /**
         * [Saver] для збереження та відновлення стану [InventSubjectDocDetailsScreenStateImpl].
         */
        fun saver(
            resourcesProvider: ResourcesProvider,
            initialDoc: InventSubjectDoc
        ): Saver<InventSubjectDocDetailsScreenStateImpl, Any> {
            // Only the two enum ids are saved. Doc updates, last details, images and both flags
            // are lost, so after restore they return to the initial doc, null and false. On
            // restore, each id is read through toString and toIntOrNull, so a missing or
            // non-integer entry falls back to the default id. An id that getById does not
            // recognize also falls back, to ALL_DATA or FILTER. For example, a saved filter id 3
            // becomes "3", then 3, and if getById(3) returns null, the filter is ALL_DATA.
            return mapSaver(
                save = {
                    mapOf(
                        "filter" to it.filter.id,
                        "scanMode" to it.filterViewMode.id
                    )
                },
                restore = {
                    val filterId = it["filter"]?.toString()?.toIntOrNull() ?: InventDocDetailsFilter.ALL_DATA.id
                    val filter = InventDocDetailsFilter.getById(filterId)
                        ?: InventDocDetailsFilter.ALL_DATA

                    val scanModeId = it["scanMode"]?.toString()?.toIntOrNull() ?: InventDocFilterViewMode.FILTER.id
                    val scanMode = InventDocFilterViewMode.getById(scanModeId)
                        ?: InventDocFilterViewMode.FILTER

                    InventSubjectDocDetailsScreenStateImpl(
                        resourcesProvider = resourcesProvider,
                        initialFilter = filter,
                        initialDoc = initialDoc,
                        initialScanMode = scanMode
                    )
                }
            )
        }
    }
}
