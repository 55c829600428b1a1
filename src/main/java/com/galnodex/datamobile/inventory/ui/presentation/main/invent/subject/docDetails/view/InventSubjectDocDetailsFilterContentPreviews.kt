/*
 * Provides a ready-made lazy item that shows the paging load indicator across the full row width.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator

/**
 * The LazyItemScope receiver allows passing this directly as item content.
 */
internal val filterContentPagingIndicatorItem: @Composable LazyItemScope.() -> Unit = {
    PagingLoadDataIndicator(Modifier.fillMaxWidth())
}
