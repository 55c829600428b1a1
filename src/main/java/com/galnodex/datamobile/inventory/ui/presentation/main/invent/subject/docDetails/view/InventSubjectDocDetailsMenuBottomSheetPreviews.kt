/*
 * Preview of the document-details actions menu as a grid bottom sheet. It builds a sheet state and
 * a menu description with getDocMenuBottomSheet, then passes every property of that description
 * unchanged to GridListBottomSheet. All action callbacks are empty, so tapping an item does
 * nothing beyond what the sheet itself handles.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.GridListBottomSheet
import com.galnodex.component.ui.element.bottomsheet.rememberAppBottomSheetState
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem

/**
 * The sheet state has to exist before getDocMenuBottomSheet is called, because the menu
 * description receives it as an argument.
 */
private val docMenuBottomSheetContent: @Composable () -> Unit = {
    // Провайдер ресурсов
    val provider = LocalResources.current

    val stateScope = rememberCoroutineScope()

    // Состояние BottomSheet
    val state: AppBottomSheetState =
        rememberAppBottomSheetState(stateScope)

    val menuScope = rememberCoroutineScope()

    // Данные BottomSheet
    val docMenuBottomSheet = getDocMenuBottomSheet(
        resourcesProvider = provider,
        bottomSheetState = state,
        coroutineScope = menuScope,
        items = InventDocDetailsMenuItem.entries,
        isPieceQty = true,
        isPieceQtyVisible = true,
        onPieceQtyChecked = {},
        onRfidPowerClick = {},
        onCancelRowClick = {},
        onUnloadExcelCsvClick = {},
        onUnloadClick = {}
    )

    // Компонент BottomSheet выбора действий
    GridListBottomSheet(
        dataState = docMenuBottomSheet.data,
        selectedItem = docMenuBottomSheet.selectedItem,
        title = docMenuBottomSheet.title,
        columnCount = docMenuBottomSheet.columnCount,
        items = docMenuBottomSheet.initItems,
        scrollToSelectedItemPosition = docMenuBottomSheet.scrollToSelectedItemPosition,
        gridItemDetails = docMenuBottomSheet.gridItemDetails,
        topBlock = docMenuBottomSheet.topBlock,
        bottomBlock = docMenuBottomSheet.bottomBlock,
        onGridItemClick = docMenuBottomSheet.onGridItemClick,
    )
}

/**
 * Wraps the menu content in the standard bottom sheet container so that the preview matches the
 * on-screen framing.
 */
private val docMenuBottomSheetPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    BottomSheetContent(
        // Контент шторки
        content = docMenuBottomSheetContent
    )
}
