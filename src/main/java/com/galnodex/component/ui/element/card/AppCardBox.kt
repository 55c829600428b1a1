package com.galnodex.component.ui.element.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.AppTheme

/** The inside of a card: a column with the theme's card content padding. */
@Composable
fun AppCardBox(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier.padding(AppTheme.paddings.cardContent.values()),
        content = content,
    )
}
