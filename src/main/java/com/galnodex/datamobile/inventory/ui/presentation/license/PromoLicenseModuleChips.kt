/*
 * Draws one small chip per module of the given license, labelled with the module's string value
 * and outlined in the theme's primary-variant element colour.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.chip.ChipSize
import com.galnodex.datamobile.inventory.licensing.License

internal data class PromoLicenseModuleChips(
    private val previewLicense: License
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // An empty module list draws nothing, and the chips go into whatever layout the caller
        // invokes this in, since there is no container of their own.
        previewLicense.modules.forEach { module ->
            AppChip(
                text = module.stringValue(),
                style = AppTheme.style.chip.default(ChipSize.SMALL).copy(
                    border = BorderStroke(1.dp, AppTheme.colors.element.primaryVariant)
                )
            )
        }
    }
}
