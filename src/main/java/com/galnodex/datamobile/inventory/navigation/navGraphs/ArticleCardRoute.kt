/*
 * Shows the article card, passing the article id from the entry's bundle to the screen and to its
 * Koin view model.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ArticleCardRoute() {
    // The article id is required; a missing key throws here.
    val articleId = booksRouteArguments().getString(Books.Articles.ArticleCard.ARTICLE_ID_ARG)!!
    ArticleCardScreen(articleId = articleId, viewModel = koinViewModel { parametersOf(articleId) })
}
