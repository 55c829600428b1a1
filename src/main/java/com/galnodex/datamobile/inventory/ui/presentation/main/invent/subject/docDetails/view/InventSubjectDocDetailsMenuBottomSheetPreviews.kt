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
 * Two separate coroutine scopes are used: one backs the sheet state and the other is passed to the
 * menu data. Every InventDocDetailsMenuItem entry is supplied, downloads are allowed, and every
 * callback does nothing.
 */
private val docMenuBottomSheetContent: @Composable () -> Unit = {
    // Провайдер ресурсов
    val provider = LocalResources.current

    val stateScope = rememberCoroutineScope()

    // Состояние BottomSheet
    val state: AppBottomSheetState<InventDocDetailsMenuItem> =
        rememberAppBottomSheetState(stateScope)

    val menuScope = rememberCoroutineScope()

    // Данные BottomSheet
    val docMenuBottomSheet = getDocMenuBottomSheet(
        provider = provider,
        menuBottomSheetState = state,
        menuScope = menuScope,
        menuItems = InventDocDetailsMenuItem.entries,
        allowDownloadDocDetails = true,
        showDownloadDocDetailsIconForFilterValue = true,
        onSetFilter = {},
        onResetFilterByCountedItem = {},
        onResetFilterByFactQuantity = {},
        onDownloadCounted = {},
        onDownload = {}
    )

    // Компонент BottomSheet выбора действий
    GridListBottomSheet(
        dataState = docMenuBottomSheet.dataState,
        selectedValueState = docMenuBottomSheet.selectedValueState,
        title = docMenuBottomSheet.title,
        icon = docMenuBottomSheet.icon,
        columnCount = docMenuBottomSheet.columnCount,
        values = docMenuBottomSheet.values,
        onSelect = docMenuBottomSheet.onSelect,
        onDrawItem = docMenuBottomSheet.onDrawItem,
        question = docMenuBottomSheet.question,
        validators = docMenuBottomSheet.validators,
        commitButton = docMenuBottomSheet.commitButton,
        dismissButton = docMenuBottomSheet.dismissButton,
        onCommit = docMenuBottomSheet.onCommit,
        onDismiss = docMenuBottomSheet.onDismiss,
        topContent = docMenuBottomSheet.topContent,
        bottomContent = docMenuBottomSheet.bottomContent,
    )
}

/**
 * The menu content is kept in a separate lambda so it can be passed directly as the content of
 * BottomSheetContent.
 */
private val docMenuBottomSheetPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    BottomSheetContent(
        // Контент шторки
        content = docMenuBottomSheetContent
    )
}
