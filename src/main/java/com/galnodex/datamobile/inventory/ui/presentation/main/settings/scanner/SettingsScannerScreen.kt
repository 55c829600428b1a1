/*
 * Shows the scanner properties the view model reports and sends every change back to it. Three
 * effects start once: one sets the toolbar, one collects events into the local list, and one asks
 * for the properties. A boolean property is saved straight from its switch. Any other property
 * opens an edit-text sheet. Each save answers with a new Loaded event that recomposes the rows.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.scanner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerProperty
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerPropertyType
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The built-in scanner's own properties (opened from Settings → Device → Scanner settings): a
 * switch for each yes/no property, a row that opens an input for the others.
 */
@Composable
fun SettingsScannerScreen(
    viewModel: SettingsScannerViewModel = koinViewModel(),
) {
    val resources = LocalResources.current
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val scope = rememberCoroutineScope()
    // Starts empty, so nothing is listed until the first Loaded event; each Loaded replaces the
    // whole list.
    var properties by remember { mutableStateOf<List<BarcodeScannerProperty>>(emptyList()) }

    LaunchedEffect(Unit) {
        toolbarState.apply {
            title = resources.getString(R.string.title_settings_scanner_settings)
            visible = true
        }
    }
    // Collection lasts while the screen is in composition; Loaded is the only event type, and each
    // one replaces the list.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is SettingsScannerViewModel.Event.Loaded -> properties = event.properties
            }
        }
    }
    // The load request runs in its own effect, launched after the collecting one.
    LaunchedEffect(Unit) {
        viewModel.loadProperties()
    }

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Rows are keyed by property key, so keys must be unique in the list; a duplicate key
        // makes LazyColumn throw.
        items(properties, key = { it.key }) { property ->
            PropertyRow(
                property = property,
                onChecked = { viewModel.save(property.copy(value = it)) },
                onClick = {
                    scope.launch {
                        // The sheet opens in the success data state, with the current value as
                        // text, or null when there is none.
                        bottomSheetState.show(
                            AppBottomSheetState.Content.EditText(
                                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                                value = mutableStateOf(property.value?.toString()),
                                title = property.key,
                                keyboardType = if (property.type == BarcodeScannerPropertyType.INT) {
                                    // Only INT properties get a number keyboard; every other
                                    // non-boolean type is edited as text and saved as the typed
                                    // string.
                                    KeyboardType.Number
                                } else {
                                    KeyboardType.Text
                                },
                                positiveButtonData = positiveBottomSheetButtonData(resources.getString(R.string.action_save)),
                                onSubmit = { text ->
                                    val value: Any? = if (property.type == BarcodeScannerPropertyType.INT) {
                                        // For example, "42" is saved as 42, while "4.2" or ""
                                        // gives null; the sheet is hidden either way.
                                        text.toIntOrNull()
                                    } else {
                                        text
                                    }
                                    // A number that is not one is not saved.
                                    if (value != null) viewModel.save(property.copy(value = value))
                                    scope.launch { bottomSheetState.hide() }
                                },
                            )
                        )
                    }
                },
            )
        }
    }
}

@Composable
private fun PropertyRow(
    property: BarcodeScannerProperty,
    onChecked: (Boolean) -> Unit,
    onClick: () -> Unit,
) {
    // Boolean rows get no click handler, so only their switch changes them; tapping any other row
    // opens the edit sheet.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (property.type == BarcodeScannerPropertyType.BOOLEAN) Modifier else Modifier.clickable(onClick = onClick)
            )
            .padding(AppTheme.paddings.content.values()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted column takes the width left over, pushing the switch to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = property.key)
            if (property.type != BarcodeScannerPropertyType.BOOLEAN) {
                // A null value shows as an empty line.
                Text(text = property.value?.toString().orEmpty())
            }
        }
        if (property.type == BarcodeScannerPropertyType.BOOLEAN) {
            // The switch is on only when the value is exactly true; null or any other value shows
            // it off, and toggling saves the new Boolean through onChecked.
            Switch(checked = property.value == true, onCheckedChange = onChecked)
        }
    }
}
