/*
 * Defines the state contract for the subject document details screen and a Compose helper that
 * creates it. Each observable property is paired with an update method, so callers change state
 * only through those methods. rememberInventSubjectDocDetailsScreenState keeps one instance across
 * recompositions and, through the saver, across activity or process recreation. After a restore,
 * only the filter and view mode come back, and the document is the one passed to that call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class InventSubjectDocDetailsScreenState : BaseScreenState() {
    abstract val isChangeFilterInProcess: Boolean
    abstract fun updateChangeFilterInProcess(value: Boolean)

    abstract val filter: InventDocDetailsFilter
    abstract fun updateFilter(value: InventDocDetailsFilter)

    abstract val filterViewMode: InventDocFilterViewMode
    abstract fun updateFilterViewMode(value: InventDocFilterViewMode)

    abstract val doc: InventSubjectDoc
    abstract fun updateDoc(value: InventSubjectDoc)

    /**
     * Null until details are set; passing null clears them.
     */
    abstract val lastDocDetails: InventSubjectDocDetail?
    abstract fun updateLastDocDetails(value: InventSubjectDocDetail?)

    abstract val lastImages: List<ImageData>?
    abstract fun updateLastImages(value: List<ImageData>?)

    abstract val isDocMenuRfidScanEnabled: Boolean
    abstract fun updateDocMenuRfidScanEnabled(value: Boolean)

    /**
     * Загальна обробка помилок пагінації.
     */
    abstract suspend fun handlePagingFailure(
        throwable: Throwable,
        notificationBus: NotificationBus
    )
}

/**
 * filter and mode only seed the first instance; later calls with other values leave the remembered
 * state unchanged.
 */
@Composable
fun rememberInventSubjectDocDetailsScreenState(
    resourcesProvider: ResourcesProvider,
    doc: InventSubjectDoc,
    filter: InventDocDetailsFilter = InventDocDetailsFilter.ALL_DATA,
    mode: InventDocFilterViewMode = InventDocFilterViewMode.FILTER
): InventSubjectDocDetailsScreenState {
    // The saver is built with the current doc, so a restored state starts from that doc, not from
    // a doc set earlier through updateDoc.
    return rememberSaveable(
        saver = InventSubjectDocDetailsScreenStateImpl.saver(resourcesProvider, doc)
    ) {
        InventSubjectDocDetailsScreenStateImpl(
            resourcesProvider = resourcesProvider,
            initialFilter = filter,
            initialDoc = doc,
            initialScanMode = mode
        )
    }
}
