/*
 * Opens the owners list with isSelectMode set to true through the navigator; invoke is not an
 * operator, so it is called by name.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations

internal class OpenOwnersAction(
    private val navigator: Navigator,
) {
    /** Navigate to owners list. */
    fun invoke() {
        navigator.navigate(
            AppDestinations.Main.Books.Owners.data(isSelectMode = true),
        )
    }
}
