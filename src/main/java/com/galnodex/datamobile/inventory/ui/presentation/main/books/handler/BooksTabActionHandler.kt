/*
 * Routes the books tab's actions. Init and HandleOpenBook are passed to the view model.
 * NavigateToBook is turned into a destination for the navigator. The view model's own
 * NavigateToBook event comes back here as an action, so navigation always ends in this method.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabViewModel.Event.NavigateToBook

/** Sends the tab's actions to the view model, and its navigation to the navigator. */
class BooksTabActionHandler(
    private val model: BooksTabViewModel,
    private val navigator: Navigator,
) : ScreenActionHandler<BooksTabScreenAction> {

    /**
     * Runs on each action from the screen and returns nothing, so any result reaches the screen
     * later as a view model event.
     */
    override fun handle(action: BooksTabScreenAction) {
        when (action) {
            BooksTabScreenAction.Init -> model.initialize()
            is BooksTabScreenAction.HandleOpenBook -> model.handleBookAction(action.item)
            is BooksTabScreenAction.NavigateToBook -> navigator.navigate(
                when (action.book) {
                    // This inner when is an expression with no else, so it must cover every book
                    // value, and a new value fails to compile until it is mapped here.
                    NavigateToBook.Subjects -> AppDestinations.Main.Books.Subjects.data()
                    NavigateToBook.Articles -> AppDestinations.Main.Books.Articles.data()
                    // The four books that have a select mode are opened with it off, so tapping an
                    // item there does not return it to this tab.
                    NavigateToBook.Owners -> AppDestinations.Main.Books.Owners.data(isSelectMode = false)
                    NavigateToBook.Places -> AppDestinations.Main.Books.Places.data(isSelectMode = false)
                    NavigateToBook.Warehouses -> AppDestinations.Main.Books.Warehouses.data(isSelectMode = false)
                    NavigateToBook.Organizations -> AppDestinations.Main.Books.Organizations.data(isSelectMode = false)
                }
            )
        }
    }
}

/**
 * remember has no keys, so the handler keeps the first model and navigator it was built with.
 */
@Composable
fun rememberBooksTabActionHandler(model: BooksTabViewModel, navigator: Navigator): BooksTabActionHandler =
    remember { BooksTabActionHandler(model = model, navigator = navigator) }
