/*
 * Renders one InventArticleDocDetailCardListItem from fixed preview data: the warehouse article
 * document, getPreviewDocDetail(1), the ALL_DATA filter and isDocHasTask true. The coroutine scope
 * and reveal-swipe state come from the constructor and pass to the card untouched, so the caller
 * owns both.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import kotlinx.coroutines.CoroutineScope

private class PreviewCardItemWithWarehouseAllData(
    private val coroutineScope: CoroutineScope, private val revealSwipeState: RevealSwipeState
) {
    @Composable
    operator fun invoke() {
        // previewMode is true here, and the name tap goes to the no-op
        // PreviewCardActionWithWarehouseAllData.
        InventArticleDocDetailCardListItem(
            modifier = Modifier.fillMaxWidth(),
            coroutineScope = coroutineScope,
            revealSwipeState = revealSwipeState,
            articleDoc = inventArticleDocPreviewWithWarehouse,
            isDocHasTask = true,
            docDetails = getPreviewDocDetail(1),
            filter = InventDocDetailsFilter.ALL_DATA,
            onShowArtName = PreviewCardActionWithWarehouseAllData
        )
    }
}
