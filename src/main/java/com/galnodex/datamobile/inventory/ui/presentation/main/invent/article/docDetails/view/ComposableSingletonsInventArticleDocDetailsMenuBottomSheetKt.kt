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
object `ComposableSingletons$InventArticleDocDetailsMenuBottomSheetKt` {
    /**
     * The menu receives every InventDocDetailsMenuItem entry, with isInventarized and
     * isAllFiltersCleared both true. Every callback is a no-op. The sheet state uses awaitScope,
     * while bottomSheetScope gets a second, separate remembered scope. Every field of
     * bottomSheetData is forwarded unchanged to GridListBottomSheet.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        val resources = LocalResources.current
        val awaitScope = rememberCoroutineScope()
        val sheetState = rememberAppBottomSheetState(scope = awaitScope)

        val bottomSheetData = getDocMenuBottomSheet(
            resources = resources,
            bottomSheetState = sheetState,
            bottomSheetScope = rememberCoroutineScope(),
            menuItems = InventDocDetailsMenuItem.entries,
            isInventarized = true,
            isAllFiltersCleared = true,
            onClearFilters = { },
            onClearAllItems = { },
            onInventoryDiscounted = { },
            onInventoryCommitForce = { },
            onClearSettings = { },
        )
        GridListBottomSheet(
            dataState = bottomSheetData.dataState,
            selectedValueState = bottomSheetData.selectedValueState,
            titleValue = bottomSheetData.title,
            iconValue = bottomSheetData.icon,
            columnCount = bottomSheetData.columnCount,
            itemsValue = bottomSheetData.values,
            question = bottomSheetData.question,
            validators = bottomSheetData.validators,
            commitButton = bottomSheetData.commitButton,
            dismissButton = bottomSheetData.dismissButton,
            onCommit = bottomSheetData.onCommit,
            onDismiss = bottomSheetData.onDismiss,
            onSelect = bottomSheetData.onSelect,
            onDrawItem = bottomSheetData.onDrawItem,
            topContent = bottomSheetData.topContent,
            bottomContent = bottomSheetData.bottomContent,
        )
    }

    /**
     * This reuses lambda-1 as the sheet body. Object properties are initialised in declaration
     * order, so lambda-1 must stay declared above this property, or it would still be null here.
     */
    internal val `lambda-2`: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
        {
            BottomSheetContent(
                onDraw = `lambda-1`,
            )
        }
}
