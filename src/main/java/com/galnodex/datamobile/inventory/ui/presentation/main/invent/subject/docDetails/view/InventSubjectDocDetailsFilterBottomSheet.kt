/*
 * Renders the body of a filter sheet for document details: a fast-scan switch, a two-column grid
 * of filter chips and an accept button. The switch and the chips only edit draft values held in
 * local Compose state, so the caller sees nothing until the button calls onCommit with both values
 * together. The caller owns the grid scroll state and the resource lookup.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.switch_.AppSwitch
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview

@Composable
fun InventSubjectDocDetailsFilterBottomSheetContent(
    lazyGridState: LazyGridState,
    resourcesProvider: ResourcesProvider,
    currentFilter: InventDocDetailsFilter,
    isFastScanEnabled: Boolean,
    onCommit: (filter: InventDocDetailsFilter, isFastScanEnabled: Boolean) -> Unit
) {
    // remember has no keys, so currentFilter and isFastScanEnabled only seed the drafts on first
    // composition; new arguments passed while the sheet stays composed do not reset the user's
    // choices.
    var selectedFilter by remember { mutableStateOf(currentFilter) }
    var fastScanState by remember { mutableStateOf(isFastScanEnabled) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Toggling here changes only fastScanState; the recomposition that follows shows or hides
        // the chip grid below.
        AppSwitch(
            title = resourcesProvider.getString(R.string.title_filter_setting_doc_fast_scan),
            checked = fastScanState,
            enabled = true,
            onCheckedChange = { fastScanState = it }
        )

        // The filter chips are only offered while fast scan is off
        AnimatedVisibility(!fastScanState) {
            // While fast scan is on, the chips are hidden but selectedFilter keeps its value and
            // is still passed to onCommit.
            Column {
            Spacer(modifier = Modifier.height(16.dp))

            // Fixed(2) puts two chips per row, so N filter entries take N/2 rows rounded up, for
            // example five entries make three rows.
            LazyVerticalGrid(
                GridCells.Fixed(2),
                state = lazyGridState
            ) {
                // Each enum entry becomes one chip, and only the chip equal to selectedFilter gets
                // the checked style, so exactly one appears selected.
                items(InventDocDetailsFilter.entries.toTypedArray()) { item ->
                    AppChip(
                        modifier = Modifier
                            .padding(4.dp),
                        text = item.stringValue(resourcesProvider),
                        style = AppTheme.style.chip.checkable(
                            selectedFilter == item
                        ),
                        enabled = true,
                        onClick = { selectedFilter = item }
                    )
                }
            }
            }
        }

        Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))

        // Both drafts are committed in one call, so the filter and the fast-scan flag reach the
        // caller as a pair.
        AppButton(
            Modifier.fillMaxWidth(),
            text = resourcesProvider.getString(R.string.action_accept),
            style = AppTheme.style.button.positiveFilled(),
            onClick = { onCommit(selectedFilter, fastScanState) }
        )
    }
}

@Preview
@Composable
private fun FilterBottomSheetContentPreview() {
    AppThemePreview {
    }
}

@Preview
@Composable
private fun FilterFastScanBottomSheetContentPreview() {
    AppThemePreview {
    }
}
