/*
 * Shows the organizations book, with select mode read from the books route arguments and a view
 * model from Koin.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun OrganizationsRoute() {
    // An absent flag reads as false, so the book then opens outside select mode.
    OrganizationBookScreen(
        isSelectMode = booksRouteArguments().getBoolean(Books.Organizations.IS_SELECT_MODE),
        model = koinViewModel(),
    )
}
