/*
 * Builds the content of a bottom sheet for choosing a sound setting, used for the setting keys
 * listed in getSoundsIds. While the sound list is loading it shows a centered spinner; otherwise
 * it shows a string list of sounds. Tapping a row plays that sound through the screen component.
 * Accepting the sheet passes the chosen sound and its index to onCommit.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.sheets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.component.ui.element.bottomsheet.StringListBottomSheet
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.indicator.AppCircularIndicator
import com.galnodex.datamobile.inventory.R as AppR
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenState

// Setting keys whose value is picked from the sounds list
fun getSoundsIds() = arrayOf(
    "USER_NOTIFICATIONS_SOUNDS}_GROUP_SUCCESS_SCAN_BARCODE_FILE",
    "USER_NOTIFICATIONS_SOUNDS}_GROUP_SUCCESS_ROW_FILE",
    "USER_NOTIFICATIONS_SOUNDS}_GROUP_NEW_DATA_FILE",
    "USER_NOTIFICATIONS_SOUNDS}_GROUP_ERROR_FILE",
    "USER_NOTIFICATIONS_SOUNDS}_GROUP_SUCCESS_OPERATION_FILE",
)

/**
 * The returned lambda reads screenState each time it composes, so the same lambda shows the
 * loading spinner first and the list once loading ends.
 */
fun getSoundsBottomSheet(
    screenState: SettingsCategoryScreenState,
    screenComponent: SettingsCategoryScreenComponent,
    resourcesProvider: ResourcesProvider,
    item: SettingsItem.Detail.ListItem<*>,
    onCommit: (value: String, selectedIndex: Int) -> Unit
): @Composable () -> Unit = {
    val soundsState = screenState.soundsState

    if (soundsState?.contentState == SettingsCategoryScreenState.ContentState.LOADING) {
        // The spinner shows only when soundsState is non-null and LOADING; a null soundsState
        // falls through to an empty list.
        LoadingContent()
    } else {
        val sounds = screenState.soundsState?.sounds ?: emptyList()

        // indexOf gives -1 when the current value is not in the list, and takeIf turns that into
        // null so no row is preselected; with value "b" in ["a","b"] the result is 1.
        val selectedIndex = remember {
            mutableStateOf(sounds.indexOf(item.value).takeIf { it >= 0 })
        }

        // The parent item's title is preferred when there is one.
        val title = item.parentItem?.title ?: item.title

        // Tapping a row only plays a preview; the value argument is ignored and the sound is
        // looked up by index.
        val onSelectListItem: (selectedIndex: Int?, value: String) -> Unit = { index, _ ->
            if (index != null) {
                screenComponent.playSoundIfAllow(sounds[index])
            }
        }

        val positiveBtn = positiveBottomSheetButtonData(
            title = resourcesProvider.getString(AppR.string.action_accept)
        )

        // A result with a null index commits nothing; otherwise onCommit gets the sound at that
        // index and the index itself.
        val onCommitWithClose =
            remember<(FlowListBottomSheetResult<String>) -> Unit>(key1 = onCommit) {
                { result ->
                    result.index?.let { index ->
                        onCommit.invoke(sounds[index], index)
                    }
                }
            }

        // The sheet shares the selectedIndex state holder created above.
        StringListBottomSheet(
            selectedIndex = selectedIndex,
            title = title,
            items = sounds,
            onSelectListItem = onSelectListItem,
            positiveButton = positiveBtn,
            onItemSelect = onCommitWithClose
        )
    }
}

@Composable
private fun LoadingContent() {
    // Centers the indicator inside the theme's content padding.
    Box(
        modifier = Modifier.padding(AppTheme.paddings.content.values()),
        contentAlignment = Alignment.Center
    ) {
        AppCircularIndicator(size = AppTheme.sizes.loadingContentIndicator)
    }
}
