/*
 * Shows the subjects book with the books route saved state handle and a view model from Koin.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun SubjectsRoute() {
    SubjectBookScreen(handle = booksRouteSavedState(), model = koinViewModel())
}
