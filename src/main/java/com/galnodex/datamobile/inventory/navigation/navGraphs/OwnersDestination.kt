/*
 * Opens the owners book screen. It passes the saved state handle, a select-mode flag and an
 * organization id, all taken from the entry.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreen

internal object OwnersDestination {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // getBoolean already returns false for a missing key, so the elvis only covers a missing
        // bundle; select mode is off either way.
        val isSelectMode =
            navBackStackEntry.arguments?.getBoolean("is_select_mode") ?: false
        // organization_id is optional and reaches the screen as an empty id when absent.
        val organizationId =
            navBackStackEntry.arguments?.getString("organization_id")
        OwnerBookScreen(
            handle = navBackStackEntry.savedStateHandle,
            isSelectMode = isSelectMode,
            organizationId = organizationId.orEmpty(),
        )
    }
}
