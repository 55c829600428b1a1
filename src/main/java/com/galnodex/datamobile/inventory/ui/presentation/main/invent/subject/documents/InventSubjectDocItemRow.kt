/*
 * Builds the per-index content of a lazy list over paged documents: indexing the paging items
 * reports access to the pager, which may load more pages, and each loaded document is drawn full
 * width followed by a themed spacer.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InventSubjectDocItemMenuItem

private fun InventSubjectDocItemRow(
    lazyItems: LazyPagingItems<InventSubjectDoc>,
    filter: DocListFilterStatus,
    swipeMenuItems: List<InventSubjectDocItemMenuItem>,
    bottomMenuItems: List<InventSubjectDocItemMenuItem>
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val inventDoc = lazyItems[index]
    // Placeholders of not yet loaded pages are skipped
    if (inventDoc != null) {
        // Every row gets the same filter and menu lists; only the document varies by index.
        DocumentItemView(
            modifier = Modifier.fillMaxWidth(),
            doc = inventDoc,
            filter = filter,
            swipeMenuItems = swipeMenuItems,
            bottomMenuItems = bottomMenuItems
        )
        // Inside the null check, so placeholder slots get no spacer and take no height.
        Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
    }
}
