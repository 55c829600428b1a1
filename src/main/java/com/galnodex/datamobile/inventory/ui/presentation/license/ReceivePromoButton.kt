/*
 * Renders a bottom-sheet button labelled with the receive-promo-license string and drawn in the
 * positive filled button style, as a composable function object taking a modifier and a click
 * callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.BottomSheetButtonContent
import com.galnodex.datamobile.inventory.R

private data class ReceivePromoButton(
    private val resourcesProvider: ResourcesProvider
) : @Composable (Modifier, () -> Unit) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier, onClick: () -> Unit) {
        // The caller's click callback is passed through unchanged, and this object supplies only
        // the title and style.
        BottomSheetButtonContent(
            modifier = modifier,
            title = resourcesProvider.getString(R.string.action_receive_promo_license),
            style = AppTheme.style.button.positiveFilled(),
            onClick = onClick
        )

    }
}
