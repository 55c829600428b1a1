/*
 * Implements the subjects book view model. The current filter, filter items and search text are
 * kept in plain fields that the paging source factory reads on every refresh, so each change that
 * affects the list sets its field first and then calls refresh. Scans, unloads and exports start a
 * coroutine on the main thread and run their use case inside withIo, reporting progress and
 * outcome as events. The menu is rebuilt from the current settings and licence every time it is
 * read.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedItemsUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.exportsBookItemPhotos
import com.galnodex.datamobile.inventory.ui.presentation.main.books.unloadBookItemPhotos
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.fromDbEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SubjectBookViewModelImpl(
    private val getSubjectListByBarcodeUseCase: GetSubjectListByBarcodeUseCase,
    private val getSubjectListByRfidUseCase: GetSubjectListByRfidUseCase,
    private val unloadBookItemPhotosToFtpUseCase: UnloadBookItemPhotosToFtpUseCase,
    private val unloadBookItemPhotosToYandexDiskUseCase: UnloadBookItemPhotosToYandexDiskUseCase,
    private val unloadSubjectUpdatedItemsUseCase: UnloadSubjectUpdatedItemsUseCase,
    subjectDbRepository: SubjectDbRepository,
    private val settingsManager: SettingsManager,
    private val licenseProvider: LicenseProvider,
    private val logger: Logger,
) : SubjectBookViewModel() {

    /**
     * Not Compose state; the screen learns of changes only through the FilterChanged and
     * FilterItemsChanged events.
     */
    private var filter = SubjectsFilter.ALL_DATA
    private var filterItems: List<SubjectFilterItem> = emptyList()
    override var searchText: String? = null
        private set

    /**
     * Each refresh calls updatePagingSource again, which reads searchText, filterItems and filter
     * as they are at that moment. Both the first load and each later page are 150 rows.
     */
    private val subjectsPagerAdapter: PagerAdapter<SubjectDbEntityWithData> = ListPagerAdapter(
        initialLoadSize = 150,
        pageSize = 150,
        coroutineScope = viewModelScope,
        updatePagingSource = { subjectDbRepository.getPagingSource(searchText, filterItems, filter) }
    )

    /**
     * Each page is mapped from database rows to Subject. cachedIn keeps the loaded pages in
     * viewModelScope, so a new collector reuses them instead of starting a new load.
     */
    override val subjectsPagerFlow: Flow<PagingData<Subject>> = subjectsPagerAdapter.flow.map { data ->
        data.map { it.fromDbEntity() }
    }.cachedIn(viewModelScope)

    /** Photos are exported only to an FTP server or Yandex Disk; changes only with a licence that allows unloading. */
    override val menuItems: List<SubjectBookAdditionalMenuItem>
        get() = buildList {
            // Checked on every read, so a change of exchange type or licence shows up the next
            // time the menu is read.
            if (settingsManager.exchange.exchangeType.exportsBookItemPhotos) add(SubjectBookAdditionalMenuItem.EXPORT_IMAGES)
            if (licenseProvider.isAllowUnloadData) add(SubjectBookAdditionalMenuItem.UNLOAD_CHANGES)
        }

    /**
     * Re-sends the current values so that a newly created screen state, which starts from its own
     * defaults, matches the model.
     */
    override fun initialize() {
        launchOnMain {
            sendEvent(Event.FilterChanged(filter))
            sendEvent(Event.FilterItemsChanged(filterItems))
        }
    }

    override fun setFilter(filter: SubjectsFilter) {
        // An equal filter is ignored, so choosing the active filter again sends no event and does
        // not reload.
        if (this.filter != filter) {
            this.filter = filter
            launchOnMain { sendEvent(Event.FilterChanged(filter)) }
            subjectsPagerAdapter.refresh()
        }
    }

    /**
     * Unlike setFilter, there is no equality check: every call sends the list and reloads, even
     * when the items are unchanged.
     */
    override fun updateFilterItems(filterItems: List<SubjectFilterItem>) {
        this.filterItems = filterItems
        launchOnMain { sendEvent(Event.FilterItemsChanged(filterItems)) }
        subjectsPagerAdapter.refresh()
    }

    override fun onSearchText(searchText: String?) {
        // A text equal to the current one, including null to null, does not reload. The text is
        // compared as given, so adding a trailing space does reload.
        if (this.searchText != searchText) {
            this.searchText = searchText
            subjectsPagerAdapter.refresh()
        }
    }

    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.ScanBarcode.InProcess)
            // Only the barcode's value is passed to the use case.
            val result = withIo { getSubjectListByBarcodeUseCase.run(GetSubjectListByBarcodeUseCase.Params(barcodeData.value)) }
            sendEvent(Event.ScanBarcode.Finished)
            // Finished is sent before the outcome whatever the result. A list of 0 gives
            // SubjectNotFound, 1 gives OneSubjectFound with that subject, and 2 or more give
            // ManySubjectsFound with the whole list; a failure goes out as the top-level Failed.
            when (result) {
                is Either.Left -> sendEvent(Event.Failed(result.a))
                is Either.Right -> when (result.b.size) {
                    0 -> sendEvent(Event.ScanBarcode.SubjectNotFound)
                    1 -> sendEvent(Event.ScanBarcode.OneSubjectFound(result.b.first()))
                    else -> sendEvent(Event.ScanBarcode.ManySubjectsFound(result.b))
                }
            }
        }
    }

    /** RFID reads need a licence that allows working with RFID. */
    override fun onRfidRead(rfidData: RfidData) {
        if (!licenseProvider.isAllowWorkWithRfid) return
        findByTags(rfidData)
    }

    /**
     * NFC reads skip the licence check and go straight to the same tag lookup.
     */
    override fun onNfcRead(nfcData: RfidData) = findByTags(nfcData)

    private fun findByTags(rfidData: RfidData) {
        // Example: tags with epcIds A, null, A and B give the values [A, B]. If no tag has an
        // epcId, the list is empty and nothing is sent, not even InProcess.
        val values = rfidData.tickets.mapNotNull { it.epcId }.distinct()
        if (values.isEmpty()) return
        launchOnMain {
            sendEvent(Event.ScanRfid.InProcess)
            val result = withIo { getSubjectListByRfidUseCase.run(GetSubjectListByRfidUseCase.Params(values)) }
            sendEvent(Event.ScanRfid.Finished)
            when (result) {
                is Either.Left -> sendEvent(Event.Failed(result.a))
                is Either.Right -> {
                    // Records that share a subject id collapse into one, keeping the first, so the
                    // count below is of distinct subjects. For example, records for ids 7, 7 and 9
                    // give two subjects and ManySubjectsFound.
                    val subjects = result.b.map { it.subject }.distinctBy { it.id }
                    when (subjects.size) {
                        0 -> sendEvent(Event.ScanRfid.SubjectNotFound)
                        1 -> sendEvent(Event.ScanRfid.OneSubjectFound(subjects.first()))
                        else -> sendEvent(Event.ScanRfid.ManySubjectsFound(subjects))
                    }
                }
            }
        }
    }

    override fun unloadUpdatedItems() {
        launchOnMain {
            sendEvent(Event.UnloadUpdatedItems.InProcess)
            val result = withIo { unloadSubjectUpdatedItemsUseCase.run(UnloadSubjectUpdatedItemsUseCase.Params()) }
            // Finished reports success; a failure is reported (and the progress hidden) by Failed.
            when (result) {
                is Either.Right -> sendEvent(Event.UnloadUpdatedItems.Finished)
                is Either.Left -> {
                    // In this class, only a failed unload is logged; the other operations send
                    // their failures without logging them.
                    logger.writeActionIfEnabled("Unloading changed subject data failed", result.a)
                    sendEvent(Event.Failed(result.a))
                }
            }
        }
    }

    override fun unloadImages() {
        launchOnMain {
            sendEvent(Event.ImageExport.InProcess)
            // unloadBookItemPhotos receives the current exchange type together with both upload
            // use cases; the source value marks the photos as those of the subject book.
            val result = withIo {
                unloadBookItemPhotos(
                    settingsManager.exchange.exchangeType,
                    ExchangeItemSource.BookItem.SubjectBook,
                    unloadBookItemPhotosToFtpUseCase,
                    unloadBookItemPhotosToYandexDiskUseCase,
                )
            }
            // Export failures use ImageExport.Failed, not the top-level Failed, and no Finished is
            // sent before them.
            when (result) {
                is Either.Left -> sendEvent(Event.ImageExport.Failed(result.a))
                is Either.Right -> sendEvent(Event.ImageExport.Finished)
            }
        }
    }
}
