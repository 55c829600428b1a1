/*
 * Shows the article book with a view model from Koin; this route reads no arguments.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun ArticlesRoute() {
    ArticleBookScreen(model = koinViewModel())
}
