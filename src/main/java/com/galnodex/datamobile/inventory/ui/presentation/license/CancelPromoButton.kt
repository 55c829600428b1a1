/*
 * Renders a bottom-sheet button labelled with the cancel-promo-license string and drawn in the
 * negative outlined button style, as a composable function object that takes a modifier and a
 * click callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.BottomSheetButtonContent
import com.galnodex.datamobile.inventory.R

/**
 * Being a data class, two instances holding equal providers compare equal.
 */
private data class CancelPromoButton(
    private val resourcesProvider: ResourcesProvider
) : @Composable (Modifier, () -> Unit) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier, onClick: () -> Unit) {
        BottomSheetButtonContent(
            modifier = modifier,
            title = resourcesProvider.getString(R.string.action_cancel_promo_license),
            style = AppTheme.style.button.negativeOutlined(),
            onClick = onClick
        )
    }
}
