package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/** События экрана "Поиск элемента книги по RFID метке" */
sealed class SearchRfidScreenAction: ScreenAction {
    /* ------------------------- Системная логика ------------------------- */
    /** Проинициализировать кадр */
    data object Init: SearchRfidScreenAction()
    /** Навигация к экрану выбора предмета */
    data object NavigateToSelectSubject: SearchRfidScreenAction()
    /** Навигация к экрану выбора статьи */
    data object NavigateToSelectArticle: SearchRfidScreenAction()
    /* ------------------------- Общая логика ------------------------- */
    /** Найти элемент по штрихкоду
     * @param barcode строка для поиска
     */
    data class FindByBarcode(val barcode: String) : SearchRfidScreenAction()

    /** Применить найденный элемент книги
     * @param bookElement найденный элемент книги
     */
    data class ApplyBookElement(val bookElement: BookElement) : SearchRfidScreenAction()

    /** Действие - применить значение штрихкода
     * @param value значение
     */
    data class ApplyRfidBookElement(val value: String): SearchRfidScreenAction()

    /** Действие - показать выбор из множественно справочника
     * @param element множественно найденный элемент
     */
    data class ShowSelectMultipleElementsOfOneTypeFound(val element: BookElement): SearchRfidScreenAction()

    /** Действие - показать выбор из множественно справочников
     * @param elements множественно найденные элементы разных справочников
     */
    data class ShowSelectMultipleElementsOfMultipleTypeFound(val elements: List<BookElement>): SearchRfidScreenAction()

    /** Действие - показать выбор вводить штрихкод/ выбор из
     * справочника
     */
    data object ShowInputBarcodeOrSelectFromDb : SearchRfidScreenAction()

    /** Действие - показать окно выбора rfid
     * @param rfids список rfid
     */
    data class ShowSelectFromRfids(val rfids: List<String>): SearchRfidScreenAction()

    /** Действие - Очистить логику поиска при скрытии диалогов */
    data object ClearSearchLogic: SearchRfidScreenAction()
}
