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
    fun create(navController: NavHostController): NavGraph =
        navController.createGraph(startDestination = InventSubjectDocDestinations.Doc.Details.route) {
            composable(
                route = InventSubjectDocDestinations.Doc.Details.route,
                content = `ComposableSingletons$InventSubjectNavGraphKt`.lambda_1,
            )
            composable(
                route = InventSubjectDocDestinations.Doc.Header.route,
                content = `ComposableSingletons$InventSubjectNavGraphKt`.lambda_2,
            )
            composable(route = InventSubjectDocDestinations.LogConfirm.getRoute()) { InventSubjectNavGraphContent3(it) }
            composable(route = InventSubjectDocDestinations.LogListConfirm.getRoute()) { InventSubjectNavGraphContent4(it) }
            composable(route = AppDestinations.Main.ChooseSubject.getRoute()) { InventSubjectNavGraphContent5(it) }
            composable(route = AppDestinations.MediaPager.getRoute()) { InventSubjectNavGraphContent6(it) }
            // The log confirmation chooses the owner and place from the books.
            composable(route = AppDestinations.Main.Books.Owners.getRoute()) { OwnersRoute() }
            composable(route = AppDestinations.Main.Books.Places.getRoute()) { PlacesRoute() }
            // The line menu opens the subject's card (with its barcodes and RFIDs) and its label printing.
            composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.getRoute()) { SubjectCardRoute() }
            composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.getRoute()) { SubjectBarcodesRoute() }
            composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.SubjectBarcodeDetails.getRoute()) { SubjectBarcodeDetailsRoute() }
            composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectRfids.getRoute()) { SubjectRfidsRoute() }
            composable(
                route = AppDestinations.Main.Operations.Printing.getRoute(),
                content = ComposableSingletonsOperationsNavGraphKt.lambda_4,
            )
        }
}
