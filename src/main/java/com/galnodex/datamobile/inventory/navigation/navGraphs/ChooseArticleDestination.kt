/*
 * Shows the article chooser screen for a back stack entry; the entry is accepted but none of its
 * arguments or saved state are used.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreen

internal object ChooseArticleDestination {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        ChooseArticleScreen()
    }
}
