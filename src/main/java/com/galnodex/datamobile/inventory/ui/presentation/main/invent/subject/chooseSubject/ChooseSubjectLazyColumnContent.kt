/*
 * Fills a lazy list with paged subjects: one row per loaded item, each followed by a spacer, plus
 * a trailing loading indicator while the next page is prefetched. Selecting a row calls
 * onSelectItem with that subject.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading

internal class ChooseSubjectLazyColumnContent(
    private val lazyItems: LazyPagingItems<Subject>,
    private val onSelectItem: (item: Subject) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyListScope: LazyListScope
    ) {
        // One slot is declared for each item in the current count; reading lazyItems[index] also
        // tells Paging which position is being shown, which can trigger loading further pages.
        lazyListScope.items(lazyItems.itemCount) { index ->
            val item = lazyItems[index]
            // A null item, such as a placeholder that has not loaded yet, leaves its slot empty
            // with no spacer.
            item?.let {
                SubjectItem(
                    modifier = Modifier.fillMaxWidth(),
                    subject = item,
                    onSelectItem = {
                        onSelectItem(item)
                    }
                )
                Spacer(
                    modifier = Modifier.height(AppTheme.sizes.listSpacer)
                )
            }
        }

        // Placeholder якщо відбувається завантаження нової сторінки.
        if (lazyItems.loadState.isPrefetchLoading) {
            lazyListScope.item {
                PagingLoadDataIndicator(Modifier.fillMaxWidth())
            }
        }
    }

}
