/*
 * Opens the owners book for one organization, reading select mode and organization id from the
 * books route arguments.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun OwnersRoute() {
    val args = booksRouteArguments()
    // An absent id becomes an empty string. That one value goes both to the screen and to the view
    // model as its Koin parameter.
    val organizationId = args.getString(Books.Owners.ORGANIZATION_ID_ARG).orEmpty()
    OwnerBookScreen(
        handle = booksRouteSavedState(),
        isSelectMode = args.getBoolean(Books.Owners.IS_SELECT_MODE_ARG),
        organizationId = organizationId,
        model = koinViewModel { parametersOf(organizationId) },
    )
}
