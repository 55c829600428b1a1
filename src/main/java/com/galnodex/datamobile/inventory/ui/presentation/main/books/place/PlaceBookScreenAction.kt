package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Действие события на экране списка мест.
 */
sealed class PlaceBookScreenAction : ScreenAction {

    /**
     * Действие события на экране списка мест.
     */
    data object Init : PlaceBookScreenAction() // Инициализировать

    /**
     * Действие события на экране списка мест.
     */
    data object ShowSelectFilter : PlaceBookScreenAction() // Показать выбор фильтра

    /**
     * Действие события на экране списка мест.
     */
    data class BarcodeScan(val barcodeData: BarcodeData) : PlaceBookScreenAction() // Сканирование штрихкода

    /**
     * Действие события на экране списка мест.
     */
    data class UpdateFilterItems(val items: List<PlaceFilterItem>) : PlaceBookScreenAction() // Обновить элементы фильтра

    /**
     * Действие события на экране списка мест.
     */
    data class SetSearchText(val value: String?) : PlaceBookScreenAction() // Установить текст поиска

    /**
     * Действие события на экране списка мест.
     */
    data class NavigateToEditFilter(val filterItems: List<PlaceFilterItem>) : PlaceBookScreenAction() // Перейти к редактированию фильтра

    /**
     * Действие события на экране списка мест.
     */
    data class SelectPlaceOnNavigateBack(val place: Place) : PlaceBookScreenAction() // Выбрать место при возврате
}
