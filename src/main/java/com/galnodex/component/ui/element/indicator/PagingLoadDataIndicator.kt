package com.galnodex.component.ui.element.indicator

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A small spinner shown at the end of a paged list while the next page loads. */
@Composable
fun PagingLoadDataIndicator(modifier: Modifier = Modifier) {
    Box(modifier = modifier.padding(8.dp), contentAlignment = Alignment.Center) {
        AppCircularIndicator(size = 24.dp)
    }
}
