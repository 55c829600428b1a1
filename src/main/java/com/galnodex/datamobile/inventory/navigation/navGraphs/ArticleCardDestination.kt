/*
 * Opens the article card screen for the article id in the back stack entry's arguments.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreen

internal object ArticleCardDestination {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // A bundle without article_id makes the !! throw here.
        val articleId = navBackStackEntry.arguments?.getString("article_id")!!
        ArticleCardScreen(articleId = articleId)
    }
}
