/*
 * Builds a standalone NavGraph for an open article inventory document, and the document lines are
 * its start destination. Most destinations take their content lambdas from
 * InventArticleDocGraphContents. The article card, barcode and RFID screens are route composables,
 * and printing reuses the operations lambda. Every other screen is reached by navigating to its
 * route string inside this graph.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.navigation.destinations.InventArticleDocDestinations

/**
 * The navigation graph inside an open article inventory document; it starts on the document
 * lines.
 */
object InventArticleDocNavGraph {
    /**
     * Each call creates a new NavGraph from the controller's navigator provider, so the caller
     * decides when to build it and attach it to the controller.
     */
    fun create(navController: NavHostController): NavGraph =
        navController.createGraph(startDestination = InventArticleDocDestinations.Doc.Details.route) {
            composable(
                route = InventArticleDocDestinations.Doc.Details.route,
                content = InventArticleDocGraphContents.details,
            )
            composable(
                route = InventArticleDocDestinations.Doc.Header.route,
                content = InventArticleDocGraphContents.header,
            )
            // Both confirmation lambdas compose nothing when their bundle values are missing, so a
            // wrong navigation shows a blank screen rather than a crash.
            composable(
                route = InventArticleDocDestinations.LogConfirm.getRoute(),
                content = InventArticleDocGraphContents.logConfirm,
            )
            composable(
                route = InventArticleDocDestinations.LogListConfirm.getRoute(),
                content = InventArticleDocGraphContents.logListConfirm,
            )
            composable(
                route = AppDestinations.Main.ChooseArticle.route,
                content = InventArticleDocGraphContents.chooseArticle,
            )
            // This uses the same route getter as the main graph's media pager with a different
            // lambda, and that lambda throws when "image_file_list" or "art_id_list" is absent.
            composable(
                route = AppDestinations.MediaPager.getRoute(),
                content = InventArticleDocGraphContents.mediaPager,
            )
            // The line menu opens the article's card (with its barcodes and RFIDs) and its label printing.
            composable(route = AppDestinations.Main.Books.Articles.ArticleCard.getRoute()) { ArticleCardRoute() }
            // These route composables get no back stack entry from the lambda, so anything the
            // screens need is not passed from here.
            composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.getRoute()) { ArticleBarcodesRoute() }
            composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.ArticleBarcodeDetails.getRoute()) { ArticleBarcodeDetailsRoute() }
            composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleRfids.getRoute()) { ArticleRfidsRoute() }
            // The printing lambda is the same object used in operationsGraph, so both graphs
            // render PrintingDestination identically.
            composable(
                route = AppDestinations.Main.Operations.Printing.getRoute(),
                content = OperationsGraphContents.printing,
            )
        }
}
