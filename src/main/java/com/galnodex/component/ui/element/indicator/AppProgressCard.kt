/*
 * Lays out a progress message in a card: a 24 dp spinner and the message text side by side,
 * vertically centred, with the theme's card-content padding inside the card.
 */
package com.galnodex.component.ui.element.indicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.card.AppCard

/** A card with a spinning indicator and the [message] of what is being done. */
@Composable
fun AppProgressCard(
    modifier: Modifier = Modifier,
    message: String,
) {
    AppCard(modifier = modifier) {
        // The padding sits on the row, inside AppCard, and 12 dp separates the spinner from the
        // text.
        Row(
            modifier = Modifier.padding(AppTheme.paddings.cardContent.values()),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppCircularIndicator(size = 24.dp)
            Text(text = message, style = AppTheme.typography.body1, color = AppTheme.colors.text.primaryVariant)
        }
    }
}
