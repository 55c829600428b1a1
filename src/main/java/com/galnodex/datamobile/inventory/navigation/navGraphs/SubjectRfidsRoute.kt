/*
 * Shows the RFID tags of one subject. The required subject id is read from the books route
 * arguments, and a missing id throws at !!. The id goes to the screen and its Koin view model.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SubjectRfidsRoute() {
    val subjectId = booksRouteArguments().getString(Books.Subjects.SubjectCard.SubjectRfids.SUBJECT_ID_ARG)!!
    SubjectRfidsScreen(subjectId = subjectId, viewModel = koinViewModel { parametersOf(subjectId) })
}
