/*
 * Builds a standalone NavGraph for an open subject inventory document, and the document lines are
 * its start destination. The details and header take their lambdas from
 * InventSubjectDocGraphContents. The scan confirmations, subject choice and media pager call
 * destination functions with the back stack entry. The owner, place, subject card and printing
 * routes reuse screens from the books and operations graphs.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.navigation.destinations.InventSubjectDocDestinations

/**
 * The navigation graph inside an open subject inventory document; it starts on the document
 * lines.
 */
object InventSubjectDocNavGraph {
    /**
     * Each call creates a new NavGraph from the controller's navigator provider, and navigation
     * inside it only matches the route strings registered below.
     */
    fun create(navController: NavHostController): NavGraph =
        navController.createGraph(startDestination = InventSubjectDocDestinations.Doc.Details.route) {
            composable(
                route = InventSubjectDocDestinations.Doc.Details.route,
                content = InventSubjectDocGraphContents.details,
            )
            composable(
                route = InventSubjectDocDestinations.Doc.Header.route,
                content = InventSubjectDocGraphContents.header,
            )
            // Both confirmation destinations render nothing when "subject_id" or "list", or
            // "scan_info", is absent, instead of throwing.
            composable(route = InventSubjectDocDestinations.LogConfirm.getRoute()) { InventSubjectLogConfirmDestination(it) }
            composable(route = InventSubjectDocDestinations.LogListConfirm.getRoute()) { InventSubjectLogListConfirmDestination(it) }
            // "doc_id" is optional here, and the subject chooser receives null when it is missing.
            composable(route = AppDestinations.Main.ChooseSubject.getRoute()) { InventSubjectChooseSubjectDestination(it) }
            // Unlike the confirmations, this pager throws through !! when "image_file_list" or
            // "art_id_list" is missing, and it opens at page 0 without "selected_page".
            composable(route = AppDestinations.MediaPager.getRoute()) { InventSubjectMediaPagerDestination(it) }
            // The log confirmation chooses the owner and place from the books.
            composable(route = AppDestinations.Main.Books.Owners.getRoute()) { OwnersRoute() }
            composable(route = AppDestinations.Main.Books.Places.getRoute()) { PlacesRoute() }
            // The line menu opens the subject's card (with its barcodes and RFIDs) and its label printing.
            composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.getRoute()) { SubjectCardRoute() }
            composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.getRoute()) { SubjectBarcodesRoute() }
            composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.SubjectBarcodeDetails.getRoute()) { SubjectBarcodeDetailsRoute() }
            composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectRfids.getRoute()) { SubjectRfidsRoute() }
            // The printing lambda is the same object shared with operationsGraph.
            composable(
                route = AppDestinations.Main.Operations.Printing.getRoute(),
                content = OperationsGraphContents.printing,
            )
        }
}
