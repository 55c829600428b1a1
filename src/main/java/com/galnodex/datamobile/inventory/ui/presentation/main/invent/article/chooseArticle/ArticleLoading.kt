/*
 * Draws the loading row at the end of the articles list: a spinner of the given diameter centred
 * in a full-width box.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme

/** The row under the articles list while the next page loads: a spinner of [size]. */
@Composable
internal fun ArticleLoading(size: Dp) {
    // The 8dp vertical padding makes the row 16dp taller than the spinner.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is passed, so the spinner is indeterminate; the 2dp stroke uses the
        // primary colour.
        CircularProgressIndicator(
            modifier = Modifier.size(size),
            color = AppTheme.colors.primary,
            strokeWidth = 2.dp,
        )
    }
}
