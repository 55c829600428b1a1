/*
 * Shows the books tab screen for a back stack entry; nothing in the entry, neither arguments nor
 * saved state, is read.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabScreen

internal object BooksTabDestination {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        BooksTabScreen()
    }
}
