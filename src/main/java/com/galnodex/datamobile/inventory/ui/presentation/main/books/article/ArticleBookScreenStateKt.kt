/*
 * Creates the screen state once per call site and keeps it across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberArticleBookScreenState(): ArticleBookScreenState {
    return remember { ArticleBookScreenStateImpl() }
}
