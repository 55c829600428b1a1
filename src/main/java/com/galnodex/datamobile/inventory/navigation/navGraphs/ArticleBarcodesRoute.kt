/*
 * Shows an article's barcode list, passing the article id from the back stack entry's bundle to
 * both the screen and its Koin view model.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ArticleBarcodesRoute() {
    // Must compose inside a NavHost destination; a missing article id throws here.
    val articleId = booksRouteArguments().getString(Books.Articles.ArticleCard.ArticleBarcodes.ARTICLE_ID_ARG)!!
    ArticleBarcodesScreen(articleId = articleId, model = koinViewModel { parametersOf(articleId) })
}
