/*
 * Opens the bottom sheets of the settings category screen and turns the user's choice in each one
 * into a SettingsCategoryScreenAction for the action handler that came with the event. handle
 * picks a sheet by the event's type. The device pickers, the print template picker, the sound
 * sheet and the key remap sheet are built here as custom content of the shared
 * AppBottomSheetState. List, multi-list and single-value editors go to the imported sheet helpers.
 * Choice callbacks run in the injected coroutine scope, hide the sheet before passing the value
 * on, and the sound and template sheets also clear their slice of the shared screen state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.HintContent
import com.galnodex.component.ui.element.bottomsheet.StringListBottomSheet
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.sheets.getRemapingKeysBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.sheets.getSoundsBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.sheets.showMultiSelectFromFlowListBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.sheets.showSelectFromFlowListBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.sheets.showSettingsBottomSheet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds what every sheet needs: the screen state that some sheet bodies read and clear, string
 * resources for titles and buttons, the one sheet state that all sheets are shown through, and the
 * scope that selection callbacks launch into.
 */
class SettingsCategoryScreenBottomSheetHandler(
    private val screenState: SettingsCategoryScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
    private val screenComponent: SettingsCategoryScreenComponent
) {

    /**
     * Most branches call a suspending show, so the caller waits on that call. The hint branch
     * starts its own coroutine and returns at once. The action handler is passed per call rather
     * than held as a field, and each callback captures the one it was given.
     */
    suspend fun handle(
        event: SettingsCategoryScreenEvent.BottomSheet,
        actionHandler: SettingsCategoryActionHandler
    ) {
        when (event) {
            is SettingsCategoryScreenEvent.BottomSheet.ShowPrintingDevices -> {
                showPrintingDevices(
                    actionHandler = actionHandler,
                    selectedDeviceName = event.selectedDeviceName,
                    devices = event.devices
                )
            }

            is SettingsCategoryScreenEvent.BottomSheet.ShowRfidDevices -> {
                showRfidDevices(
                    actionHandler = actionHandler,
                    selectedDeviceName = event.selectedDeviceName,
                    devices = event.devices
                )
            }

            is SettingsCategoryScreenEvent.BottomSheet.ShowSettingHint -> {
                showSettingsHintBottomSheet(item = event.item)
            }

            is SettingsCategoryScreenEvent.BottomSheet.ShowChangeSettingsList<*> -> {
                // With two positional arguments this call resolves to the private member overload,
                // not to the imported helper of the same name.
                showSelectFromFlowListBottomSheet(actionHandler, event.item)
            }

            is SettingsCategoryScreenEvent.BottomSheet.ShowChangeSettingsMultiList<*> -> {
                showMultiSelectFromFlowListBottomSheet(actionHandler, event.item)
            }

            is SettingsCategoryScreenEvent.BottomSheet.ShowChangeSetting -> {
                // Each typed save callback becomes the action with the matching value type. The
                // helper decides which of the three is called for the given item.
                showSettingsBottomSheet(
                    resourcesProvider = resourcesProvider,
                    bottomSheetState = bottomSheetState,
                    coroutineScope = coroutineScope,
                    item = event.item,
                    onSaveStringClick = { item, value ->
                        actionHandler.handle(
                            SettingsCategoryScreenAction.SaveString(item = item, value = value)
                        )
                    },
                    onSaveIntClick = { item, value ->
                        actionHandler.handle(
                            SettingsCategoryScreenAction.SaveInt(item = item, value = value)
                        )
                    },
                    onSaveFloatClick = { item, value ->
                        actionHandler.handle(
                            SettingsCategoryScreenAction.SaveFloat(item = item, value = value)
                        )
                    }
                )
            }

            is SettingsCategoryScreenEvent.BottomSheet.ShowSounds -> {
                showSoundsBottomSheet(item = event.item, actionHandler = actionHandler)
            }

            is SettingsCategoryScreenEvent.BottomSheet.ShowRemapKey -> {
                showRemapKeyBottomSheet(item = event.item, actionHandler = actionHandler)
            }

            is SettingsCategoryScreenEvent.BottomSheet.ShowPrintTemplates -> {
                showPrintingTemplatesBottomSheet(item = event.item, actionHandler = actionHandler)
            }
        }
    }

    /**
     * Wraps the imported helper so that a chosen entry becomes a SaveList action. The item the
     * helper passes back is ignored and the captured item is used instead. The helper's index
     * becomes the action's position.
     */
    private suspend fun <T> showSelectFromFlowListBottomSheet(
        actionHandler: SettingsCategoryActionHandler,
        item: SettingsItem.Detail.ListItem<T>
    ) {
        // The named resourcesProvider and bottomSheetState arguments do not fit the member
        // overload, so this resolves to the imported top-level helper and does not recurse.
        showSelectFromFlowListBottomSheet(
            resourcesProvider = resourcesProvider,
            bottomSheetState = bottomSheetState,
            coroutineScope = coroutineScope,
            item = item,
            onSaveListClick = { _, value, index ->
                actionHandler.handle(
                    SettingsCategoryScreenAction.SaveList(
                        item = item,
                        value = value,
                        position = index
                    )
                )
            }
        )
    }

    /**
     * Same wrapping as the single-select case, but the chosen values and their positions travel
     * together in one SaveMultiList action.
     */
    private suspend fun <T> showMultiSelectFromFlowListBottomSheet(
        actionHandler: SettingsCategoryActionHandler,
        item: SettingsItem.Detail.MultiSelectListItem<T>
    ) {
        showMultiSelectFromFlowListBottomSheet(
            resourcesProvider = resourcesProvider,
            bottomSheetState = bottomSheetState,
            coroutineScope = coroutineScope,
            item = item,
            onSaveListClick = { _, values, positions ->
                actionHandler.handle(
                    SettingsCategoryScreenAction.SaveMultiList(
                        item = item,
                        values = values,
                        positions = positions,
                    )
                )
            }
        )
    }

    /**
     * The sound sheet body comes from getSoundsBottomSheet, which is given the screen state and
     * component and so can read sound data from them. A committed entry is saved as a list choice.
     */
    private suspend fun showSoundsBottomSheet(
        item: SettingsItem.Detail.ListItem<String>,
        actionHandler: SettingsCategoryActionHandler
    ) {
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Custom(
                body = getSoundsBottomSheet(
                    screenState = screenState,
                    screenComponent = screenComponent,
                    resourcesProvider = resourcesProvider,
                    item = item,
                    onCommit = { value, index ->
                        coroutineScope.launch {
                            // Hiding first means the sheet closes before the save runs, even if
                            // the save takes time.
                            bottomSheetState.hide()
                            // The sound state is reset before the save action is sent, so the next
                            // opening of this sheet starts without the old state.
                            screenState.updateSoundsState(null)
                            actionHandler.handle(
                                SettingsCategoryScreenAction.SaveList(
                                    item = item,
                                    value = value,
                                    position = index
                                )
                            )
                        }
                    }
                )
            )
        )
    }

    /**
     * The remap sheet reports a key code. It is stored as the int value of the given item through
     * the same SaveInt action used by the plain int editor.
     */
    private suspend fun showRemapKeyBottomSheet(
        item: SettingsItem.Detail.IntItem,
        actionHandler: SettingsCategoryActionHandler
    ) {
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Custom(
                body = getRemapingKeysBottomSheet(item = item) { keyCode ->
                    coroutineScope.launch {
                        bottomSheetState.hide()
                        actionHandler.handle(
                            SettingsCategoryScreenAction.SaveInt(item = item, value = keyCode)
                        )
                    }
                }
            )
        )
    }

    /**
     * The body reads screenState.printTemplateState on each composition, so the sheet can open
     * while templates are still loading and switch to the list once the state changes. If that
     * state is null, the when subject is null and the else branch shows an empty list.
     */
    private suspend fun showPrintingTemplatesBottomSheet(
        item: SettingsItem.Detail.ListItem<String>,
        actionHandler: SettingsCategoryActionHandler
    ) {
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Custom(
                body = {
                    when (screenState.printTemplateState?.contentState) {
                        // Loading shows only a top-aligned indicator inside the padded box. No
                        // list and no accept button are offered until the state leaves LOADING.
                        SettingsCategoryScreenState.ContentState.LOADING -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(AppTheme.paddings.indicator.values()),
                                contentAlignment = Alignment.TopCenter
                            ) {
                                LoadDataIndicator()
                            }
                        }

                        else -> {
                            // For example, if templates is ["A", "B"] and item.value is "B", then
                            // initSelectedIndex is 1. If item.value is "C", indexOfFirst gives -1,
                            // which is passed on as the starting selection.
                            val templates = screenState.printTemplateState?.printTemplates ?: listOf()
                            val initSelectedIndex = templates.indexOfFirst { it == item.value }
                            // remember has no key, so the starting index is computed once while
                            // this branch stays in composition. Later changes to templates do not
                            // reset a selection the user has already moved.
                            StringListBottomSheet(
                                selectedIndex = remember { mutableStateOf<Int?>(initSelectedIndex) },
                                title = item.title,
                                items = templates,
                                positiveButton = positiveBottomSheetButtonData(
                                    resourcesProvider.getString(R.string.action_accept)
                                ),
                                onItemSelect = { dataItem ->
                                    coroutineScope.launch {
                                        // The sheet is hidden whether or not an entry was chosen.
                                        bottomSheetState.hide()
                                        // With a null index nothing is saved and the template
                                        // state stays as it is. Otherwise the index points into
                                        // the same templates list the sheet was built from.
                                        dataItem.index?.let {
                                            actionHandler.handle(
                                                SettingsCategoryScreenAction.SaveList(
                                                    item = item,
                                                    value = templates[it],
                                                    position = it
                                                )
                                            )
                                            // The template state is cleared only after the save
                                            // has been handled, so a later opening has to load
                                            // templates again.
                                            screenState.updatePrintTemplateState(null)
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            )
        )
    }

    /**
     * Not suspending: the show call is launched in coroutineScope. An item without a hint opens no
     * sheet at all.
     */
    private fun showSettingsHintBottomSheet(item: SettingsItem) {
        item.hint?.let { hint ->
            coroutineScope.launch {
                bottomSheetState.show(
                    content = AppBottomSheetState.Content.Custom(
                        body = {
                            HintContent(
                                title = item.title,
                                hint = hint
                            )
                        }
                    )
                )
            }
        }
    }

    /**
     * The picker lists device names in the same order as devices, so the index the sheet returns
     * maps straight back to a BluetoothDevice. The starting selection is the first device whose
     * name equals selectedDeviceName, or -1 if none does.
     */
    private suspend fun showPrintingDevices(
        actionHandler: SettingsCategoryActionHandler,
        selectedDeviceName: String?,
        devices: List<BluetoothDevice>
    ) {
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Custom(
                body = {
                    val initSelectedIndex =
                        devices.indexOfFirst { it.name == selectedDeviceName }
                    StringListBottomSheet(
                        selectedIndex = remember { mutableStateOf<Int?>(initSelectedIndex) },
                        title = resourcesProvider.getString(R.string.subtitle_settings_printing_device_select),
                        items = devices.map { it.name },
                        positiveButton = positiveBottomSheetButtonData(
                            resourcesProvider.getString(R.string.action_accept)
                        ),
                        onItemSelect = { dataItem ->
                            coroutineScope.launch {
                                bottomSheetState.hide()
                                // A null index means no device was chosen. The sheet is already
                                // hidden and no action is sent.
                                dataItem.index?.let {
                                    actionHandler.handle(
                                        SettingsCategoryScreenAction.SelectPrintDevice(
                                            printDevice = devices[it]
                                        )
                                    )
                                }
                            }
                        }
                    )
                }
            )
        )
    }

    /**
     * Same flow as the printing device picker, with a different title, and the choice is sent as
     * SelectRfidDevice.
     */
    private suspend fun showRfidDevices(
        actionHandler: SettingsCategoryActionHandler,
        selectedDeviceName: String?,
        devices: List<BluetoothDevice>
    ) {
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Custom(
                body = {
                    val initSelectedIndex =
                        devices.indexOfFirst { it.name == selectedDeviceName }
                    StringListBottomSheet(
                        selectedIndex = remember { mutableStateOf<Int?>(initSelectedIndex) },
                        title = resourcesProvider.getString(R.string.subtitle_settings_device_rfid_select),
                        items = devices.map { it.name },
                        positiveButton = positiveBottomSheetButtonData(
                            resourcesProvider.getString(R.string.action_accept)
                        ),
                        onItemSelect = { dataItem ->
                            coroutineScope.launch {
                                // Hides before dispatching, as the other pickers do, so the
                                // selection action runs after the sheet has started closing.
                                bottomSheetState.hide()
                                dataItem.index?.let {
                                    actionHandler.handle(
                                        SettingsCategoryScreenAction.SelectRfidDevice(devices[it])
                                    )
                                }
                            }
                        }
                    )
                }
            )
        )
    }
}
