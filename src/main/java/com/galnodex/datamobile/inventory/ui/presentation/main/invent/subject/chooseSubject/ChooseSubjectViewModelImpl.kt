/*
 * Runs a subject picker screen: a paged subject list narrowed by search text, a filter mode and
 * filter items, plus lookup by scanned barcode. The three state fields are read by the pager's
 * source factory, so each setter stores its value and then calls refresh to rebuild the source. A
 * scan looks up matching subjects and branches on zero, one or many; a single match goes to
 * chooseSubject, which loads that subject's barcodes and branches again. Every outcome reaches the
 * UI as an Event sent from a main-thread coroutine, while the use case calls run inside withIo.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.fromDbEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChooseSubjectViewModelImpl(
    private val getSubjectListByBarcodeUseCase: GetSubjectListByBarcodeUseCase,
    private val getSubjectBarcodesUseCase: GetSubjectBarcodesUseCase,
    subjectDbRepository: SubjectDbRepository,
) : ChooseSubjectViewModel() {

    /**
     * These three values are read by the updatePagingSource lambda each time the pager rebuilds
     * its source, so they must be updated before refresh is called.
     */
    private var filter = SubjectsFilter.ALL_DATA
    private var filterItems: List<SubjectFilterItem> = emptyList()
    override var searchText: String? = null

    /** Пагинация */
    private val subjectsPagerAdapter: PagerAdapter<SubjectDbEntityWithData> = ListPagerAdapter(
        initialLoadSize = 150,
        pageSize = 150,
        coroutineScope = viewModelScope,
        updatePagingSource = { subjectDbRepository.getPagingSource(searchText, filterItems, filter) }
    )

    /** Потоки пагинации */
    override val subjectsPagerFlow: Flow<PagingData<Subject>> = subjectsPagerAdapter.flow.map { data ->
        data.map { it.fromDbEntity() }
    }.cachedIn(viewModelScope)

    /** Инициализация */
    override fun initialize() {
        // Resends the current filter mode and items, which start as ALL_DATA and an empty list, so
        // the UI shows the same state the pager is using.
        launchOnMain {
            sendEvent(Event.FilterChanged(filter))
            sendEvent(Event.FilterItemsChanged(filterItems))
        }
    }

    /** Поиск */
    override fun onSearchText(searchText: String?) {
        // Equal text, such as null followed by null or "ab" followed by "ab", is ignored, so the
        // pager reloads only when the query really changes.
        if (this.searchText != searchText) {
            this.searchText = searchText
            subjectsPagerAdapter.refresh()
        }
    }

    /** Применяем фильтр */
    override fun setFilter(filter: SubjectsFilter) {
        // The event carries the new value taken from the parameter, so its order relative to the
        // field assignment below does not affect what is sent.
        if (this.filter != filter) {
            launchOnMain {
                sendEvent(Event.FilterChanged(filter))
            }
            // The field is assigned before refresh so the rebuilt paging source reads the new
            // filter.
            this.filter = filter
            subjectsPagerAdapter.refresh()
        }
    }

    /** Задаем список для фильтра */
    override fun updateFilterItems(filterItems: List<SubjectFilterItem>) {
        // There is no equality check here, so passing the same list again still sends the event
        // and reloads the pager.
        this.filterItems = filterItems
        launchOnMain {
            sendEvent(Event.FilterItemsChanged(filterItems))
        }
        subjectsPagerAdapter.refresh()
    }

    /** Сканирован штрихкод */
    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        // InProcess is sent first, and Finished is sent in both branches before the outcome event,
        // so a progress indicator is always closed.
        launchOnMain {
            sendEvent(Event.ScanBarcode.InProcess)
            withIo {
                getSubjectListByBarcodeUseCase.run(
                    GetSubjectListByBarcodeUseCase.Params(barcodeData.value)
                )
            }.fold(
                ifLeft = {
                    sendEvent(Event.ScanBarcode.Finished)
                    if (it is Failure.LocalDb.ItemNotFound) {
                        // A missing item is reported as SubjectNotFound, the same as an empty
                        // result, and not as a generic failure.
                        sendEvent(Event.ScanBarcode.SubjectNotFound)
                    } else {
                        sendEvent(Event.Failed(it))
                    }
                },
                ifRight = {
                    sendEvent(Event.ScanBarcode.Finished)
                    handleFoundSubjectResult(it)
                }
            )
        }
    }

    private suspend fun handleFoundSubjectResult(subjects: List<Subject>) {
        when (subjects.size) {
            0 -> sendEvent(Event.ScanBarcode.SubjectNotFound)

            // A single match skips the choice dialog; chooseSubject launches its own coroutine, so
            // this call returns before the barcodes are loaded.
            1 -> chooseSubject(subjects.first())

            else -> sendEvent(Event.ScanBarcode.ManySubjectsFound(subjects))
        }
    }

    /** Объект учета выбран */
    override fun chooseSubject(subject: Subject) {
        launchOnMain {
            withIo {
                getSubjectBarcodesUseCase.run(
                    GetSubjectBarcodesUseCase.Params(subject.id)
                )
            }.fold(
                ifLeft = {
                    sendEvent(Event.Failed(it))
                },
                ifRight = {
                    handleSubjectBarcodesResult(subject, it)
                }
            )
        }
    }

    private suspend fun handleSubjectBarcodesResult(
        subject: Subject,
        subjectBarcodes: List<SubjectBarcode>
    ) {
        // No barcodes gives a result with a null barcode, one barcode gives a direct result, and
        // several ask the user, whose choice comes back through chooseBarcode.
        when (subjectBarcodes.size) {
            0 -> sendEvent(Event.SetResult(subject, null))

            1 -> sendEvent(Event.SetResult(subject, subjectBarcodes.first()))

            else -> sendEvent(Event.ChooseBarcode(subject, subjectBarcodes))
        }
    }

    /** Выбор штрихкода  */
    override fun chooseBarcode(subject: Subject, barcode: SubjectBarcode) {
        // This finishes the selection after the ChooseBarcode event, using the subject and barcode
        // the UI sends back.
        launchOnMain {
            sendEvent(Event.SetResult(subject, barcode))
        }
    }
}
