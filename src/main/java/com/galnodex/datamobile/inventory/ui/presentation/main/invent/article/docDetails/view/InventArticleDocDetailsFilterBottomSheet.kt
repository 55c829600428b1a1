/*
 * Shows a bottom sheet body where the user turns fast scan on or off and picks one
 * document-details filter, then hands both choices back through a callback. Both choices start
 * from the values the caller passes in and live only in local Compose state while the sheet is
 * open. The caller learns nothing until the accept button is pressed, which sends the pair to
 * onCommit. Two previews render the sheet with fast scan off and on.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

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
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
import com.galnodex.datamobile.inventory.theme.preview.PreviewResourcesProvider

/**
 * The caller owns the grid scroll state through lazyGridState, so the scroll position survives
 * this content leaving and re-entering composition.
 */
@Composable
fun InventArticleDocDetailsFilterBottomSheetContent(
    lazyGridState: LazyGridState,
    resourcesProvider: ResourcesProvider,
    currentFilter: InventDocDetailsFilter,
    isFastScanEnabled: Boolean,
    onCommit: (InventDocDetailsFilter, Boolean) -> Unit,
) {
    // Состояние для выбранного фильтра
    val selectedFilterState = remember { mutableStateOf(currentFilter) }

    // Neither remember call has keys, so the state is set from the parameters only on first
    // composition. If the caller later passes a different currentFilter or isFastScanEnabled, the
    // sheet keeps showing the user's local choice.
    val fastScanEnabledState = remember { mutableStateOf(isFastScanEnabled) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppSwitch(
            title = resourcesProvider.getString(R.string.title_filter_setting_doc_fast_scan),
            enabled = true,
            checked = fastScanEnabledState.value,
            onCheckedChange = { checked -> fastScanEnabledState.value = checked }
        )
        // When fast scan is on, the filter grid animates out, but the selected filter stays in
        // state and is still sent on commit.
        AnimatedVisibility(visible = !fastScanEnabledState.value) {
            LazyVerticalGrid(
                modifier = Modifier.padding(top = 16.dp),
                columns = GridCells.Fixed(2),
                state = lazyGridState
            ) {
                // The grid has one chip per enum entry, laid out two per row in declaration order.
                items(InventDocDetailsFilter.entries.toTypedArray()) { filter ->
                    val currentFilterValue = filter
                    val isSelected = currentFilterValue == selectedFilterState.value
                    // Clicking the chip that is already selected sets the same value again, so it
                    // cannot be deselected and exactly one filter is always highlighted.
                    AppChip(
                        modifier = Modifier.padding(4.dp),
                        text = filter.stringValue(resourcesProvider),
                        style = AppTheme.style.chip.checkable(isSelected),
                        enabled = true,
                        onClick = { selectedFilterState.value = currentFilterValue }
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
        // onCommit is called only here, with the filter first and the fast-scan flag second.
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = resourcesProvider.getString(R.string.action_accept),
            style = AppTheme.style.button.positiveFilled(),
            onClick = {
                onCommit(selectedFilterState.value, fastScanEnabledState.value)
            }
        )
    }
}

/**
 * With fast scan off, the grid is visible and the ALL_DATA chip is highlighted.
 */
@Preview
@Composable
private fun FilterBottomSheetContentPreview() {
    AppThemePreview {
        InventArticleDocDetailsFilterBottomSheetContent(
            lazyGridState = rememberLazyGridState(),
            resourcesProvider = PreviewResourcesProvider(LocalContext.current),
            currentFilter = InventDocDetailsFilter.ALL_DATA,
            isFastScanEnabled = false,
            onCommit = { _, _ -> }
        )
    }
}

/**
 * With fast scan on, the grid is hidden, so the preselected LOST filter does not appear.
 */
@Preview
@Composable
private fun FilterFastScanBottomSheetContentPreview() {
    AppThemePreview {
        InventArticleDocDetailsFilterBottomSheetContent(
            lazyGridState = rememberLazyGridState(),
            resourcesProvider = PreviewResourcesProvider(LocalContext.current),
            currentFilter = InventDocDetailsFilter.LOST,
            isFastScanEnabled = true,
            onCommit = { _, _ -> }
        )
    }
}
