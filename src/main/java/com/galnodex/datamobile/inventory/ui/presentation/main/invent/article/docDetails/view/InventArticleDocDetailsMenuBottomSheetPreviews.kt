package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.BottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.GridListBottomSheet
import com.galnodex.component.ui.element.bottomsheet.rememberAppBottomSheetState
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem

@Suppress("FunctionName")
object InventArticleDocDetailsMenuBottomSheetPreviews {
    /**
     * The menu receives every InventDocDetailsMenuItem entry, with the piece quantity switch shown
     * and on. Every callback is a no-op. The sheet state uses awaitScope,
     * while bottomSheetScope gets a second, separate remembered scope. Every field of
     * bottomSheetData is forwarded unchanged to GridListBottomSheet.
     */
    internal val menu: @Composable () -> Unit = {
        val resources = LocalResources.current
        val awaitScope = rememberCoroutineScope()
        val sheetState = rememberAppBottomSheetState(scope = awaitScope)

        val bottomSheetData = getDocMenuBottomSheet(
            resourcesProvider = resources,
            bottomSheetState = sheetState,
            coroutineScope = rememberCoroutineScope(),
            items = InventDocDetailsMenuItem.entries,
            isPieceQty = true,
            isPieceQtyVisible = true,
            onPieceQtyChecked = { },
            onRfidPowerClick = { },
            onCancelRowClick = { },
            onUnloadExcelCsvClick = { },
            onUnloadClick = { },
        )
        GridListBottomSheet(
            dataState = bottomSheetData.data,
            selectedItem = bottomSheetData.selectedItem,
            title = bottomSheetData.title,
            columnCount = bottomSheetData.columnCount,
            items = bottomSheetData.initItems,
            scrollToSelectedItemPosition = bottomSheetData.scrollToSelectedItemPosition,
            showSectionBorder = bottomSheetData.showSectionBorder,
            gridItemDetails = bottomSheetData.gridItemDetails,
            topBlock = bottomSheetData.topBlock,
            bottomBlock = bottomSheetData.bottomBlock,
            onGridItemClick = bottomSheetData.onGridItemClick,
        )
    }

    /**
     * This reuses menu as the sheet body. Object properties are initialised in declaration
     * order, so menu must stay declared above this property, or it would still be null here.
     */
    internal val menuInSheet: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
        {
            BottomSheetContent(
                content = menu,
            )
        }
}
