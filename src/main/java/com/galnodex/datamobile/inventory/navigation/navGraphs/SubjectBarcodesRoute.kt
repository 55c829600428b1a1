/*
 * Shows the barcodes of one subject. Its id is a required books route argument that goes to both
 * the screen and its Koin view model, and a missing id throws at !!.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SubjectBarcodesRoute() {
    val subjectId = booksRouteArguments().getString(Books.Subjects.SubjectCard.SubjectBarcodes.SUBJECT_ID_ARG)!!
    SubjectBarcodesScreen(subjectId = subjectId, viewModel = koinViewModel { parametersOf(subjectId) })
}
