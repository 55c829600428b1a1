/*
 * Wraps the short-id license content in an AppCardBox so it renders as a card.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.runtime.Composable

import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.datamobile.inventory.licensing.License

private class ShortIdPreviewCard(private val license: License) {
    @Composable
    fun Content() {
        AppCardBox {
            // with() sets the content object as receiver so its ColumnScope Content() resolves.
            with(ShortIdPreviewAppCardContent(license)) { Content() }
        }
    }
}
