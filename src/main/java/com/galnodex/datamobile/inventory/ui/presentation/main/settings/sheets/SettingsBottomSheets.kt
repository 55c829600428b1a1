/*
 * Builders for the settings sheets. Three of them show a sheet on the given AppBottomSheetState
 * and report the user's choice through callbacks. The fourth returns composable content that
 * captures a hardware key code. Each sheet closes by launching hide in the passed coroutine scope.
 * The callbacks receive the item with the new value, so the caller decides how to store it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.sheets

import android.view.KeyEvent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.text.input.KeyboardType
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetButtonContent
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Edits a text, whole or decimal number setting in a text field. A number that does not parse is
 * refused in the sheet; an empty field saves no value.
 */
suspend fun showSettingsBottomSheet(
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    item: SettingsItem.Detail<*>,
    onSaveStringClick: (SettingsItem.Detail.StringItem, String?) -> Unit,
    onSaveIntClick: (SettingsItem.Detail.IntItem, Int?) -> Unit,
    onSaveFloatClick: (SettingsItem.Detail.FloatItem, Float?) -> Unit,
) {
    // The sheet's data state is held here so a refused submit can switch it to an error without
    // closing the sheet.
    val data = mutableStateOf(BottomSheetData())
    bottomSheetState.show(
        AppBottomSheetState.Content.EditText(
            bottomSheetData = data,
            value = mutableStateOf(item.value?.toString()),
            title = item.title,
            keyboardType = when (item) {
                is SettingsItem.Detail.IntItem -> KeyboardType.Number
                is SettingsItem.Detail.FloatItem -> KeyboardType.Decimal
                else -> KeyboardType.Text
            },
            positiveButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_accept)),
            negativeButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
            onSubmit = { text ->
                val value = text.trim().takeIf { it.isNotEmpty() }
                val saved = when (item) {
                    is SettingsItem.Detail.IntItem -> {
                        // The text is trimmed first, and an empty result becomes null. "12" saves
                        // 12 and "" saves null. "12a" parses to null while text is present, so
                        // nothing is saved and the error is shown.
                        val number = value?.toIntOrNull()
                        (value == null || number != null).also { if (it) onSaveIntClick(item, number) }
                    }
                    is SettingsItem.Detail.FloatItem -> {
                        // A comma is read as a decimal point: "1,5" saves 1.5f, while "1,5,0"
                        // becomes "1.5.0", fails and shows the error.
                        val number = value?.replace(',', '.')?.toFloatOrNull()
                        (value == null || number != null).also { if (it) onSaveFloatClick(item, number) }
                    }
                    is SettingsItem.Detail.StringItem -> true.also { onSaveStringClick(item, value) }
                    else -> true
                }
                if (saved) {
                    // Accepted input closes the sheet; Detail kinds other than the three handled
                    // close it without calling any callback.
                    coroutineScope.launch { bottomSheetState.hide() }
                } else {
                    // A refused number leaves the sheet open, showing the wrong-number error.
                    data.value = BottomSheetData(
                        BottomSheetDataState.ERROR,
                        resourcesProvider.getString(R.string.error_settings_wrong_number)
                    )
                }
            },
            onNegativeClick = { coroutineScope.launch { bottomSheetState.hide() } },
        )
    )
}

/** Picks one value of a list setting; the current one is marked. */
suspend fun <T> showSelectFromFlowListBottomSheet(
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    item: SettingsItem.Detail.ListItem<T>,
    onSaveListClick: (SettingsItem.Detail.ListItem<T>, T, Int) -> Unit,
) {
    // Search is offered only for lists longer than 10 items, so 11 items get it and 10 do not. The
    // sheet hides on any selection. A result without an index saves nothing; otherwise the item at
    // that index is passed along with the index.
    bottomSheetState.show(
        AppBottomSheetState.Content.SelectFromFlowList(
            bottomSheetData = mutableStateOf(BottomSheetData()),
            checkedIndex = mutableStateOf(item.selectedIndex),
            isSearchEnabled = item.items.size > 10,
            title = item.title,
            data = item.items,
            itemRepresentationProvider = { _, value -> value.toString() },
            positiveButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_accept)),
            onSelect = { result ->
                coroutineScope.launch { bottomSheetState.hide() }
                val index = result.index ?: return@SelectFromFlowList
                onSaveListClick(item, item.items[index], index)
            },
        )
    )
}

/** Picks several values of a list setting; the current ones are marked. */
suspend fun <T> showMultiSelectFromFlowListBottomSheet(
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    item: SettingsItem.Detail.MultiSelectListItem<T>,
    onSaveListClick: (SettingsItem.Detail.MultiSelectListItem<T>, List<T>, List<Int>) -> Unit,
) {
    // A snapshot list, so toggling a checkbox recomposes the sheet; a null selectedIndexes starts
    // with nothing checked.
    val selected = mutableStateListOf<Int>().apply { addAll(item.selectedIndexes ?: emptyList()) }
    // The accept button is the left one. On accept the indexes are sorted, so values follow list
    // order whatever the tap order: tapping 3 then 0 saves indexes [0, 3] with items 0 and 3.
    bottomSheetState.show(
        AppBottomSheetState.Content.Commit(
            title = item.title,
            leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_accept)),
            rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
            content = {
                Column {
                    // A row click and a checkbox click run the same toggle, which adds the index
                    // if it is absent and removes it if present.
                    item.items.forEachIndexed { index, value ->
                        val toggle = { if (index in selected) selected.remove(index) else selected.add(index) }
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { toggle() },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Checkbox(checked = index in selected, onCheckedChange = { toggle() })
                            Text(text = value.toString())
                        }
                    }
                }
            },
            onPositiveButtonClick = {
                coroutineScope.launch { bottomSheetState.hide() }
                val indexes = selected.sorted()
                onSaveListClick(item, indexes.map { item.items[it] }, indexes)
            },
            onNegativeButtonClick = { coroutineScope.launch { bottomSheetState.hide() } },
        )
    )
}

/**
 * Waits for a hardware key and gives its code; the sheet shows the key pressed last. Back keeps
 * its usual meaning, so it cannot be taken.
 */
fun getRemapingKeysBottomSheet(
    item: SettingsItem.Detail.IntItem,
    onCommit: (keyCode: Int) -> Unit,
): @Composable () -> Unit = {
    val focusRequester = remember { FocusRequester() }
    val pressed = remember { mutableStateOf(item.value?.takeIf { it != 0 }) }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.paddings.bottomSheetCard.values())
            .focusRequester(focusRequester)
            .onPreviewKeyEvent { event ->
                val code = event.key.nativeKeyCode
                // Back is passed on so it keeps its usual handling; every other key event is
                // consumed.
                if (code == KeyEvent.KEYCODE_BACK) return@onPreviewKeyEvent false
                // Both key down and key up land here, so the shown code is that of the last event,
                // and consuming them keeps those keys from reaching other handlers.
                pressed.value = code
                true
            }
            .focusable(),
    ) {
        TitleText(text = item.title)
        // A stored 0 or null shows as a dash, because 0 is treated as no key when the sheet
        // starts.
        Text(text = pressed.value?.let { KeyEvent.keyCodeToString(it) } ?: "—")
        // Accept does nothing until some key has been pressed or a non-zero value was stored.
        BottomSheetButtonContent(
            title = LocalResources.current.getString(R.string.action_accept),
            style = AppTheme.style.button.primaryFilled(),
            onClick = { pressed.value?.let(onCommit) },
        )
    }
}

