/*
 * Holds a composable lambda that draws a paging load indicator stretched to the full available
 * width.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator

/**
 * Because the lambda's receiver is LazyItemScope, it fits only where a lazy list item body is
 * expected.
 */
@Suppress("UnsafeCallOnNullableType", "FunctionName")
object InventArticleDocDetailsFilterContentItems {

    /**
     * A full-width paging load indicator, drawn as a lazy list item.
     */
    internal val pagingIndicator: @Composable LazyItemScope.() -> (Unit) = {
        PagingLoadDataIndicator(modifier = Modifier.fillMaxWidth())
    }
}
