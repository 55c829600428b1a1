/*
 * Wraps the long-id license content in an AppCardBox so it renders as a card.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.runtime.Composable

import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.datamobile.inventory.licensing.License

private class LongIdPreviewCard(private val license: License) {
    @Composable
    fun Content() {
        AppCardBox {
            // with() makes the content object the receiver so its ColumnScope Content() resolves
            // here.
            with(LongIdPreviewAppCardContent(license)) { Content() }
        }
    }
}
