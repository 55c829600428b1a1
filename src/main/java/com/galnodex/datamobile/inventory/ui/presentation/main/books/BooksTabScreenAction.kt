/*
 * Actions of the books tab screen: the first load, a tap on a book, and navigation to the book
 * that a view-model event names.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books

import com.galnodex.datamobile.inventory.domain.enums.BooksItem
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class BooksTabScreenAction : ScreenAction {
    object Init : BooksTabScreenAction()

    data class HandleOpenBook(val item: BooksItem) : BooksTabScreenAction()

    /** Goes to the book the view model chose. */
    data class NavigateToBook(val book: BooksTabViewModel.Event.NavigateToBook) : BooksTabScreenAction()
}
