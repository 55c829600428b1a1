/*
 * Reads the article id, barcode value and opening type from the back stack entry's arguments and
 * opens the article barcode details screen with them.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreen

internal object ArticleBarcodeDetailsDestination {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The !! throws when the bundle lacks article_id or barcode_value, so every navigation
        // here must put both strings.
        val articleId = navBackStackEntry.arguments?.getString("article_id")!!
        val barcodeValue = navBackStackEntry.arguments?.getString("barcode_value")!!
        // A missing operation_type reads as 0, and a value getByValue returns null for falls back
        // to ADD_NEW_BC.
        val operationType =
            navBackStackEntry.arguments?.getInt("operation_type", 0)!!
        ArticleBarcodeDetailsScreen(
            articleId = articleId,
            barcodeValue = barcodeValue,
            operationType = TypeOpenBarcodeForm.getByValue(operationType)
                ?: TypeOpenBarcodeForm.ADD_NEW_BC,
        )
    }
}
