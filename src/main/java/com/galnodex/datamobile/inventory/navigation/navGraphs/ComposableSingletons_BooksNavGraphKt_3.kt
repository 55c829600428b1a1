package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreen

/**
 * The back stack entry is ignored, and ArticleBookScreen gets no arguments or saved state.
 */
@JvmField
internal val lambda_3 =
    composableLambdaInstance(
        1581939418,
        false
    ) @Composable { it: NavBackStackEntry ->
    ArticleBookScreen()
    }
