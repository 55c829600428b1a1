/*
 * Renders one InventArticleDocDetailCardListItem for the preview article without a warehouse, with
 * getPreviewDocDetail(4), the LOST filter and isDocHasTask true. Name taps go to
 * PreviewCardActionWithoutWarehouseLost, and the constructor's scope and reveal-swipe state are
 * forwarded unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import kotlinx.coroutines.CoroutineScope

private class PreviewCardItemWithoutWarehouseLost(
    private val coroutineScope: CoroutineScope, private val revealSwipeState: RevealSwipeState
) {
    @Composable
    operator fun invoke() {
        // Versus PreviewCardItemWithoutWarehouseLog, only the detail index, filter and callback
        // differ here.
        InventArticleDocDetailCardListItem(
            modifier = Modifier.fillMaxWidth(),
            coroutineScope = coroutineScope,
            revealSwipeState = revealSwipeState,
            articleDoc = inventArticleDocPreviewWithoutWarehouse,
            isDocHasTask = true,
            docDetails = getPreviewDocDetail(4),
            filter = InventDocDetailsFilter.LOST,
            onShowArtName = PreviewCardActionWithoutWarehouseLost
        )
    }
}
