/*
 * Opens the places book for one organization, reading select mode and organization id from the
 * books route arguments.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun PlacesRoute() {
    val args = booksRouteArguments()
    // An absent id becomes an empty string. The screen and the view model's Koin parameter both
    // get this same value.
    val organizationId = args.getString(Books.Places.ORGANIZATION_ID_ARG).orEmpty()
    PlaceBookScreen(
        handle = booksRouteSavedState(),
        isSelectMode = args.getBoolean(Books.Places.IS_SELECT_MODE_ARG),
        organizationId = organizationId,
        model = koinViewModel { parametersOf(organizationId) },
    )
}
