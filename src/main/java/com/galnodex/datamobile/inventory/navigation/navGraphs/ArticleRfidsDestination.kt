/*
 * Opens the article RFID screen for the article id in the back stack entry's arguments.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreen

internal object ArticleRfidsDestination {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The !! throws when article_id was not passed in the bundle.
        val articleId = navBackStackEntry.arguments?.getString("article_id")!!
        ArticleRfidsScreen(articleId)
    }
}
