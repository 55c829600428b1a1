/*
 * Contract of the books tab view model and its events. BooksLoaded carries the list to show.
 * NavigateToBook has one object for each kind of book, six in all, and
 * BooksTabScreenAction.NavigateToBook wraps one of them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books

import com.galnodex.datamobile.inventory.domain.enums.BooksItem
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class BooksTabViewModel : AppViewModel<BooksTabViewModel.Event>() {

    /** Loads the books the tab lists. */
    abstract fun initialize()

    /** Opens the book the user tapped. */
    abstract fun handleBookAction(booksItem: BooksItem)

    sealed class Event : VMEvent {
        data class BooksLoaded(val books: List<BooksItem>) : Event()

        // Being sealed, a when over NavigateToBook must cover all six kinds or add an else branch.
        sealed class NavigateToBook : Event() {
            object Subjects : NavigateToBook()
            object Articles : NavigateToBook()
            object Owners : NavigateToBook()
            object Places : NavigateToBook()
            object Warehouses : NavigateToBook()
            object Organizations : NavigateToBook()
        }
    }
}
