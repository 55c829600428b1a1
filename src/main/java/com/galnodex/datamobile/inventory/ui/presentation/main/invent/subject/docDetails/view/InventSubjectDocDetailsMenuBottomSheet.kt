/*
 * Builds the content of a document menu bottom sheet: a three-column grid of menu items, a top
 * block with an optional switch, and a bottom block with one unload button. getDocMenuBottomSheet
 * turns the given item list into grid items in the same order, so click and colour handlers look
 * back into that list by position. Each action launches a coroutine on the supplied scope that
 * hides the sheet first and then calls the matching callback. TopMenuContent keeps its own switch
 * state, seeded from isPieceQty.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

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
    onUnloadClick: () -> Unit,
): AppBottomSheetState.Content.SelectFromGridList {

    val title = resourcesProvider.getString(R.string.title_invent_subject_doc_menu)
    // Grid order matches items, so grid position n always refers to items[n]; an empty list gives
    // an empty grid.
    val gridItems = items.map { BottomSheetGridItem(it.icon, it.getTitle(resourcesProvider)) }

    // The data state starts as SUCCESS and the second state starts as null; both are created fresh
    // on each call.
    return AppBottomSheetState.Content.SelectFromGridList(
        mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
        mutableStateOf(null),
        title = title,
        columnCount = 3,
        scrollToSelectedItemPosition = true,
        initItems = gridItems,
        onGridItemClick = { position, _ ->
            if (position == null) return@SelectFromGridList
            coroutineScope.launch {
                // Inside the coroutine, hide() is called before the callback, so the callback runs
                // after the sheet has been asked to close.
                bottomSheetState.hide()
                // Only these three entries call a callback; tapping any other item just closes the
                // sheet.
                when (items[position]) {
                    InventDocDetailsMenuItem.UNLOAD_EXCEL_CSV -> onUnloadExcelCsvClick()
                    InventDocDetailsMenuItem.CANCEL_ROW -> onCancelRowClick()
                    InventDocDetailsMenuItem.RFID_POWER -> onRfidPowerClick()
                    else -> Unit
                }
            }
        },
        gridItemDetails = { gridItemIndex, _ ->
            BottomSheetGridItemDetails(
                color = items[gridItemIndex].color
            )
        },
        topBlock = @Composable {
            // The switch row is supplied as a composable block, so it is built each time the sheet
            // renders it.
            TopMenuContent(
                provider = resourcesProvider,
                isPieceQtyVisible = isPieceQtyVisible,
                isPieceQty = isPieceQty,
                onPieceQtyChecked = onPieceQtyChecked,
            )
        },
        bottomBlock = @Composable {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.paddings.content.values()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This button is shown whatever entries items contains.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = resourcesProvider.getString(R.string.action_doc_unload),
                    style = AppTheme.style.button.positiveFilled(),
                    onClick = {
                        coroutineScope.launch {
                            // Uses the same order as the grid clicks: hide first, then
                            // onUnloadClick.
                            bottomSheetState.hide()
                            onUnloadClick()
                        }
                    }
                )
            }
        },
    )
}

@Composable
private fun TopMenuContent(
    provider: ResourcesProvider,
    isPieceQtyVisible: Boolean,
    isPieceQty: Boolean,
    onPieceQtyChecked: (Boolean) -> Unit,
) {
    // remember has no key, so the state takes isPieceQty only on first composition; a later
    // isPieceQty value does not reset it.
    val checked = remember { mutableStateOf(isPieceQty) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When hidden, the column is empty, but the remembered checked value is kept.
        if (isPieceQtyVisible) {
            AppSwitch(
                title = provider.getString(R.string.action_doc_manual_enter_details),
                checked = checked.value,
                enabled = true,
                onCheckedChange = remember(onPieceQtyChecked) {
                    {
                        // The local state is set first so the switch shows the new value even if
                        // the caller does not recompose with a new isPieceQty.
                        checked.value = it
                        onPieceQtyChecked(it)
                    }
                }
            )
        }
    }
}

@Composable
private fun DocMenuBottomSheetPreview() {
    AppThemePreview {
    }
}
