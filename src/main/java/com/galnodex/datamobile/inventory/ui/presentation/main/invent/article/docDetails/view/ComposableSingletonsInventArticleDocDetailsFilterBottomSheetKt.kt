package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.BottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.TitleBottomSheetContent
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

@Suppress("UnsafeCallOnNullableType", "FunctionName")
object `ComposableSingletons$InventArticleDocDetailsFilterBottomSheetKt` {

    /**
     * The one gridState is passed to both the title wrapper and the filter content, so both follow
     * the same scroll position. rememberLazyGridState keeps it across recompositions. This variant
     * selects LOG with quantity hidden. onSave ignores both arguments, so saving changes nothing.
     */
    internal val `lambda-1`: @Composable PreviewHelper.PreviewHelperData.() -> (Unit) =
            {
                val resources = LocalResources.current
                val gridState = rememberLazyGridState()
                BottomSheetContent(
                    onDraw = {
                        TitleBottomSheetContent(
                            gridState = gridState,
                            largeTitle = resources.getString(
                                R.string.title_filter_settings
                            ),
                            onDraw = {
                                InventArticleDocDetailsFilterBottomSheetContent(
                                    gridState = gridState,
                                    resources = resources,
                                    selectedFilter = InventDocDetailsFilter.LOG,
                                    showQuantity = false,
                                    onSave = { _, _ -> }
                                )
                            }
                        )
                    },
                )
            }

    /**
     * This is the same layout as lambda-1 but with DISCREPANCY selected and quantity shown,
     * covering the other filter and quantity combination.
     */
    internal val `lambda-2`: @Composable PreviewHelper.PreviewHelperData.() -> (Unit) =
            {
                val resources = LocalResources.current
                val gridState = rememberLazyGridState()
                BottomSheetContent(
                    onDraw = {
                        TitleBottomSheetContent(
                            gridState = gridState,
                            largeTitle = resources.getString(
                                R.string.title_filter_settings
                            ),
                            onDraw = {
                                InventArticleDocDetailsFilterBottomSheetContent(
                                    gridState = gridState,
                                    resources = resources,
                                    selectedFilter = InventDocDetailsFilter.DISCREPANCY,
                                    showQuantity = true,
                                    onSave = { _, _ -> }
                                )
                            }
                        )
                    },
                )
            }
}
