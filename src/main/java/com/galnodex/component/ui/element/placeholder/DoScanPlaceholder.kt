/*
 * Builds the scan-prompt placeholder on the shared icon-and-text layout defined here, which the
 * nothing-found placeholder also uses; both fall back to a string resource when no text is passed.
 */
package com.galnodex.component.ui.element.placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.R

/** Asks for a scan: a sign and [title], "scan a barcode" when none is given. */
@Composable
fun DoScanPlaceholder(
    modifier: Modifier = Modifier,
    title: String? = null,
) {
    IconTextPlaceholder(
        modifier = modifier,
        icon = Icons.Filled.Search,
        text = title ?: stringResource(R.string.component_placeholder_do_scan),
    )
}

/**
 * Internal, so only this module's placeholders share it; the column is padded 16 dp and groups
 * icon and text 12 dp apart, centred vertically when the column is taller than they are.
 */
@Composable
internal fun IconTextPlaceholder(modifier: Modifier, icon: ImageVector, text: String) {
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    ) {
        // The 64 dp icon has no content description; icon and text share the theme's hint colour.
        Icon(imageVector = icon, contentDescription = null, tint = AppTheme.colors.hint, modifier = Modifier.size(64.dp))
        Text(text = text, style = AppTheme.typography.body1, color = AppTheme.colors.hint, textAlign = TextAlign.Center)
    }
}
