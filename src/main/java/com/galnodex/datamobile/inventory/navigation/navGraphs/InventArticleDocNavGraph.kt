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
    fun create(navController: NavHostController): NavGraph =
        navController.createGraph(startDestination = InventArticleDocDestinations.Doc.Details.route) {
            composable(
                route = InventArticleDocDestinations.Doc.Details.route,
                content = `ComposableSingletons$InventArticleNavGraphKt`.lambda_1,
            )
            composable(
                route = InventArticleDocDestinations.Doc.Header.route,
                content = `ComposableSingletons$InventArticleNavGraphKt`.lambda_2,
            )
            composable(
                route = InventArticleDocDestinations.LogConfirm.getRoute(),
                content = `ComposableSingletons$InventArticleNavGraphKt`.lambda_3,
            )
            composable(
                route = InventArticleDocDestinations.LogListConfirm.getRoute(),
                content = `ComposableSingletons$InventArticleNavGraphKt`.lambda_4,
            )
            composable(
                route = AppDestinations.Main.ChooseArticle.route,
                content = `ComposableSingletons$InventArticleNavGraphKt`.lambda_5,
            )
            composable(
                route = AppDestinations.MediaPager.getRoute(),
                content = `ComposableSingletons$InventArticleNavGraphKt`.lambda_6,
            )
            // The line menu opens the article's card (with its barcodes and RFIDs) and its label printing.
            composable(route = AppDestinations.Main.Books.Articles.ArticleCard.getRoute()) { ArticleCardRoute() }
            composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.getRoute()) { ArticleBarcodesRoute() }
            composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.ArticleBarcodeDetails.getRoute()) { ArticleBarcodeDetailsRoute() }
            composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleRfids.getRoute()) { ArticleRfidsRoute() }
            composable(
                route = AppDestinations.Main.Operations.Printing.getRoute(),
                content = ComposableSingletonsOperationsNavGraphKt.lambda_4,
            )
        }
}
