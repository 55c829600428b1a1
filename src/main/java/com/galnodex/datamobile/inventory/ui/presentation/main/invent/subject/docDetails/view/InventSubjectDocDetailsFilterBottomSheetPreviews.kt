/*
 * Preview helpers that render the document-details filter bottom sheet in two configurations, one
 * for the LOG filter with the flag off and one for the DISCREPANCY filter with the flag on. Each
 * lambda builds a bottom sheet container, reads the title from the resource provider and places
 * the filter content under a titled header.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.BottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.TitleBottomSheetContent
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

/**
 * The grid state is remembered across recompositions and handed to both the header and the filter
 * content, so both share a single scroll position.
 */
private val filterBottomSheetPreviewLog: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    val resourcesProvider = LocalResources.current
    val lazyGridState = rememberLazyGridState()
    BottomSheetContent {
        val title = resourcesProvider.getString(R.string.title_filter_settings)
        TitleBottomSheetContent(scrollableState = lazyGridState, title = title) {
            // The trailing callback ignores both of its arguments, so choosing a filter in this
            // preview changes nothing.
            InventSubjectDocDetailsFilterBottomSheetContent(
                lazyGridState,
                resourcesProvider,
                InventDocDetailsFilter.LOG,
                false
            ) { _, _ -> }
        }
    }
}

private val filterBottomSheetPreviewDiscrepancy: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
    {
        val resourcesProvider = LocalResources.current
        val lazyGridState = rememberLazyGridState()
        BottomSheetContent {
            val title = resourcesProvider.getString(R.string.title_filter_settings)
            TitleBottomSheetContent(scrollableState = lazyGridState, title = title) {
                // The only differences from the LOG preview are the filter value and the boolean
                // flag.
                InventSubjectDocDetailsFilterBottomSheetContent(
                    lazyGridState,
                    resourcesProvider,
                    InventDocDetailsFilter.DISCREPANCY,
                    true,
                ) { _, _ -> }
            }
        }
    }
