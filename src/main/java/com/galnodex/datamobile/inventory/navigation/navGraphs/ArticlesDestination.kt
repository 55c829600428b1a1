/*
 * Content of the article book destination, which takes no arguments.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreen

@JvmField
internal val articlesDestination: @Composable (NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
    ArticleBookScreen()
    }
