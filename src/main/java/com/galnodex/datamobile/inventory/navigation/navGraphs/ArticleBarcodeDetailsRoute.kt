/*
 * Shows an article's barcode detail screen, reading the article id, barcode value and operation
 * type from the current back stack entry's bundle and handing the same three values to the screen
 * and to Koin as its view model parameters.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ArticleBarcodeDetailsRoute() {
    val args = booksRouteArguments()
    val details = Books.Articles.ArticleCard.ArticleBarcodes.ArticleBarcodeDetails
    // Both strings are required; since booksRouteArguments falls back to an empty bundle, a
    // missing key throws here.
    val articleId = args.getString(details.ARTICLE_ID_ARG)!!
    val barcodeValue = args.getString(details.BARCODE_VALUE_ARG)!!
    // An unknown operation type falls back to adding a new barcode.
    val operationType = TypeOpenBarcodeForm.getByValue(args.getInt(details.OPERATION_TYPE_ARG, 0))
        ?: TypeOpenBarcodeForm.ADD_NEW_BC
    ArticleBarcodeDetailsScreen(
        articleId = articleId,
        barcodeValue = barcodeValue,
        operationType = operationType,
        viewModel = koinViewModel { parametersOf(articleId, barcodeValue, operationType) },
    )
}
