/*
 * Builds the bottom sheet menu for an inventory article document's details: a three-column grid of
 * menu items, an optional piece-quantity switch above it and an unload button below it. Grid cells
 * are built from the items list in order, and both click handling and cell colors index back into
 * that same list. Grid clicks and the unload button launch a coroutine in the given scope that
 * hides the sheet first and only then calls the matching callback. The switch keeps its own
 * remembered checked state, seeded from isPieceQty, and reports each change to onPieceQtyChecked.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItem
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItemDetails
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.switch_.AppSwitch
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns the content object rather than composing it. Data starts in the SUCCESS state with no
 * selected item, so no loading or empty state is set here.
 */
fun getDocMenuBottomSheet(
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    items: List<InventDocDetailsMenuItem>,
    isPieceQty: Boolean,
    isPieceQtyVisible: Boolean,
    onPieceQtyChecked: (Boolean) -> Unit,
    onRfidPowerClick: () -> Unit,
    onCancelRowClick: () -> Unit,
    onUnloadExcelCsvClick: () -> Unit,
    onUnloadClick: () -> Unit
) = AppBottomSheetState.Content.SelectFromGridList(
    data = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
    selectedItem = mutableStateOf(null),
    title = resourcesProvider.getString(R.string.title_invent_article_doc_menu),
    columnCount = 3,
    initItems = items.map {
        // One grid cell per menu item, in list order. onGridItemClick and gridItemDetails rely on
        // this order to look up items by index.
        BottomSheetGridItem(
            icon = it.icon,
            title = it.getTitle(resourcesProvider)
        )
    },
    onGridItemClick = { position, _ ->
        position?.let {
            // Inside one coroutine, hide() runs before the branch below, so the sheet is closed
            // before the chosen action starts.
            coroutineScope.launch {
                bottomSheetState.hide()
                // The position is an index into items, which works because initItems maps items in
                // the same order. A menu item with no branch below still closes the sheet but
                // triggers nothing.
                when (items[it]) {
                    InventDocDetailsMenuItem.RFID_POWER -> onRfidPowerClick.invoke()
                    InventDocDetailsMenuItem.CANCEL_ROW -> onCancelRowClick.invoke()
                    InventDocDetailsMenuItem.UNLOAD_EXCEL_CSV -> onUnloadExcelCsvClick.invoke()
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    },
    gridItemDetails = { index, _ ->
        BottomSheetGridItemDetails(color = items[index].color)
    },
    topBlock = {
        TopMenuContent(
            provider = resourcesProvider,
            isPieceQtyVisible = isPieceQtyVisible,
            isPieceQty = isPieceQty,
            onPieceQtyChecked = onPieceQtyChecked
        )
    },
    bottomBlock = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Unload sits outside the grid as a full-width button, so it is not one of the items
            // and needs its own callback.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = resourcesProvider.getString(R.string.action_doc_unload),
                onClick = {
                    coroutineScope.launch {
                        // Same order as the grid clicks: the sheet is hidden first, then the
                        // unload callback runs.
                        bottomSheetState.hide()
                        onUnloadClick.invoke()
                    }
                },
                style = AppTheme.style.button.positiveFilled()
            )
        }
    },
    showSectionBorder = true
)

@Composable
private fun TopMenuContent(
    provider: ResourcesProvider,
    isPieceQtyVisible: Boolean,
    isPieceQty: Boolean,
    onPieceQtyChecked: (Boolean) -> Unit
) {
    // remember has no key, so the value is taken from isPieceQty only on first composition. A
    // different isPieceQty passed in later does not reset the switch.
    val isPieceQtyChecked = remember { mutableStateOf(isPieceQty) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When the switch is not visible, the column is empty and the top block adds no content.
        if (isPieceQtyVisible) {
            AppSwitch(
                title = provider.getString(R.string.action_doc_manual_enter_details),
                checked = isPieceQtyChecked.value,
                fullSizeClickable = true,
                onCheckedChange = { checked ->
                    isPieceQtyChecked.value = checked
                    onPieceQtyChecked.invoke(checked)
                }
            )
        }
    }
}

@Composable
private fun DocMenuBottomSheetPreview() {
    // The preview only applies the app theme with an empty body, so the menu is not shown in it.
    AppThemePreview {

    }
}
