package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.runtime.Stable
import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import kotlinx.coroutines.flow.Flow

/**
 * Абстрактный класс ViewModel для выбора объекта учета
 */
@Stable
abstract class ChooseSubjectViewModel : AppViewModel<ChooseSubjectViewModel.Event>() {

    /**
     * Поток данных, отображающий список объектов учета
     */
    abstract val subjectsPagerFlow: Flow<PagingData<Subject>>

    /**
     * Текст поискового запроса
     */
    abstract val searchText: String?

    /**
     * Выполняет начальную инициализацию.
     */
    abstract fun initialize()

    /**
     * Обрабатывает отсканированный штрих-код.
     */
    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    /**
     * Выполняет поиск объектов учета по тексту запроса.
     *
     * @param searchText Текст поискового запроса.
     */
    abstract fun onSearchText(searchText: String?)

    /**
     * Обновляет набор элементов фильтра.
     *
     * @param filterItems Список элементов фильтра.
     */
    abstract fun updateFilterItems(filterItems: List<SubjectFilterItem>)

    /**
     * Устанавливает фильтр для учетных объектов.
     *
     * @param filter Фильтр для учетных объектов.
     */
    abstract fun setFilter(filter: SubjectsFilter)

    /**
     * Выбирает учетный объект.
     *
     * @param subject Выбранный учетный объект.
     */
    abstract fun chooseSubject(subject: Subject)

    /**
     * Выбирает штрих-код учетного объекта.
     *
     * @param subject Учетный объект.
     * @param barcode Выбранный штрих-код.
     */
    abstract fun chooseBarcode(subject: Subject, barcode: SubjectBarcode)

    /**
     * События, возникающие в процессе работы [ChooseSubjectViewModel].
     */
    sealed class Event : VMEvent {

        /**
         * Событие установки результата выбора учетного объекта.
         *
         * @param subject Выбранный учетный объект.
         * @param barcode Выбранный штрих-код (может быть null).
         */
        data class SetResult(val subject: Subject, val barcode: SubjectBarcode?) : Event()

        /**
         * Событие выбора штрих-кода для учетного объекта.
         *
         * @param subject Учетный объект.
         * @param barcodes Список доступных штрих-кодов для выбора.
         */
        data class ChooseBarcode(
            val subject: Subject,
            val barcodes: List<SubjectBarcode>,
        ) : Event()

        /**
         * Событие изменения фильтра учетных объектов.
         *
         * @param filter Новый фильтр.
         */
        data class FilterChanged(val filter: SubjectsFilter) : Event()

        /**
         * Событие изменения элементов фильтра.
         *
         * @param filterItems Новые элементы фильтра.
         */
        data class FilterItemsChanged(val filterItems: List<SubjectFilterItem>) : Event()

        /**
         * Событие ошибки.
         *
         * @param failure Ошибка.
         */
        data class Failed(val failure: Failure) : Event()

        /**
         * События сканирования штрих-кода.
         */
        sealed class ScanBarcode : Event() {
            /**
             * Holds the subjects found for a scanned barcode. It is a data class, so the screen
             * state must use an is check to match it. The screen state sends no notification and
             * changes no state for it.
             */
            data class ManySubjectsFound(val subjects: List<Subject>) : ScanBarcode()
            /**
             * The screen state maps this to NotificationEvent.ScanBarcode.SubjectNotFound.
             */
            object SubjectNotFound : ScanBarcode()
            /**
             * The screen state maps this to NotificationEvent.ScanBarcode.Loading. It is the only
             * scan event whose notification has a different name.
             */
            object InProcess : ScanBarcode()
            /**
             * The screen state maps this to NotificationEvent.ScanBarcode.Finished. Finished,
             * InProcess and SubjectNotFound are objects, so the screen state matches them by
             * equality without is checks.
             */
            object Finished : ScanBarcode()
        }

    }
}
