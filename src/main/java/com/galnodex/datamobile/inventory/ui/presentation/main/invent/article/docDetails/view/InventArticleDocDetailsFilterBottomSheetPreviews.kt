/*
 * Defines two Compose preview variants of the document-details filter bottom sheet, each placing
 * the filter content inside a titled bottom-sheet layout. Each variant is an extension lambda on
 * PreviewHelper.PreviewHelperData. Each one reads resources from LocalResources and remembers a
 * single lazy grid state, which it shares between the title wrapper and the filter content. The
 * two variants differ only in the selected InventDocDetailsFilter and the isFastScanEnabled flag,
 * and neither commit callback does anything.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.BottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.TitleBottomSheetContent
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

/**
 * Both properties are plain vals holding composable lambdas, so nothing in them runs until a
 * preview host invokes them with a PreviewHelperData receiver. The suppressions only silence those
 * two static checks for this object and do not change what is drawn.
 */
@Suppress("UnsafeCallOnNullableType", "FunctionName")
object InventArticleDocDetailsFilterBottomSheetPreviews {

    /**
     * The one gridState is passed to both the title wrapper and the filter content, so both follow
     * the same scroll position. rememberLazyGridState keeps it across recompositions. This variant
     * selects LOG with quantity hidden. onSave ignores both arguments, so saving changes nothing.
     */
    internal val logFilter: @Composable PreviewHelper.PreviewHelperData.() -> (Unit) =
            {
                val resources = LocalResources.current
                val gridState = rememberLazyGridState()
                BottomSheetContent(
                    content = {
                        TitleBottomSheetContent(
                            scrollableState = gridState,
                            title = resources.getString(
                                R.string.title_filter_settings
                            ),
                            onContentBind = {
                                InventArticleDocDetailsFilterBottomSheetContent(
                                    lazyGridState = gridState,
                                    resourcesProvider = resources,
                                    currentFilter = InventDocDetailsFilter.LOG,
                                    isFastScanEnabled = false,
                                    onCommit = { _, _ -> }
                                )
                            }
                        )
                    },
                )
            }

    /**
     * This is the same layout as logFilter but with DISCREPANCY selected and quantity shown,
     * covering the other filter and quantity combination.
     */
    internal val discrepancyFilter: @Composable PreviewHelper.PreviewHelperData.() -> (Unit) =
            {
                val resources = LocalResources.current
                val gridState = rememberLazyGridState()
                BottomSheetContent(
                    content = {
                        TitleBottomSheetContent(
                            scrollableState = gridState,
                            title = resources.getString(
                                R.string.title_filter_settings
                            ),
                            onContentBind = {
                                InventArticleDocDetailsFilterBottomSheetContent(
                                    lazyGridState = gridState,
                                    resourcesProvider = resources,
                                    currentFilter = InventDocDetailsFilter.DISCREPANCY,
                                    isFastScanEnabled = true,
                                    onCommit = { _, _ -> }
                                )
                            }
                        )
                    },
                )
            }
}
