/*
 * Applies the books tab view model's events to the screen. A BooksLoaded event replaces
 * screenState.items with the loaded list. A NavigateToBook event is wrapped in a NavigateToBook
 * action and passed to onAction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabViewModel

/** Puts loaded books into the screen state and turns navigation events back into actions. */
class BooksTabViewModelEventHandler(private val screenState: BooksTabScreenState) {

    fun handle(event: BooksTabViewModel.Event, onAction: (BooksTabScreenAction) -> Unit) {
        when (event) {
            is BooksTabViewModel.Event.BooksLoaded -> screenState.items = event.books
            is BooksTabViewModel.Event.NavigateToBook -> onAction(BooksTabScreenAction.NavigateToBook(event))
        }
    }
}

/**
 * The keyless remember keeps the first screenState even if a different one is passed later.
 */
@Composable
fun rememberBooksTabViewModelEventHandler(screenState: BooksTabScreenState): BooksTabViewModelEventHandler =
    remember { BooksTabViewModelEventHandler(screenState) }
