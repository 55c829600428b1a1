/*
 * Turns settings category screen actions into view model calls, navigation, activity requests and
 * bottom sheet events. handle is the single entry point. Clicks go through handleClick, which
 * either navigates, saves a switch directly, asks the view model to load data, or builds a sheet
 * event. onUiEvent receives each sheet event together with this handler. A null navigator or
 * activity makes its calls do nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.sheets.getSoundsIds

/**
 * Runs the actions of a settings category screen: an entry opens its level (or the database,
 * exchange or scanner screen), a switch is saved at once, and any other setting opens the sheet
 * that edits it. Settings that cannot be edited do nothing.
 */
class SettingsCategoryActionHandler(
    private val model: SettingsCategoryViewModel,
    private val component: SettingsCategoryScreenComponent?,
    private val navigator: Navigator?,
    private val activity: AppActivity?,
    private val onUiEvent: (SettingsCategoryActionHandler, SettingsCategoryScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<SettingsCategoryScreenAction> {

    /**
     * Each branch forwards to one target. Only clicks and the generic list saves go through
     * private helpers, and every sheet is raised through onUiEvent with this handler.
     */
    override fun handle(action: SettingsCategoryScreenAction) {
        when (action) {
            is SettingsCategoryScreenAction.Init -> model.init(action.categoryId, action.categoryName)
            is SettingsCategoryScreenAction.LoadSettings -> model.loadSettings(action.searchValue)
            SettingsCategoryScreenAction.ReloadSettings -> model.reloadSettings()
            is SettingsCategoryScreenAction.HandleClick -> handleClick(action.item)
            is SettingsCategoryScreenAction.ShowSettingHint ->
                onUiEvent(this, SettingsCategoryScreenEvent.BottomSheet.ShowSettingHint(action.item))
            is SettingsCategoryScreenAction.SaveString -> model.save(action.item, action.value)
            is SettingsCategoryScreenAction.SaveInt -> model.save(action.item, action.value)
            is SettingsCategoryScreenAction.SaveFloat -> model.save(action.item, action.value)
            is SettingsCategoryScreenAction.SaveList<*> -> saveList(action)
            is SettingsCategoryScreenAction.SaveMultiList<*> -> saveMultiList(action)
            is SettingsCategoryScreenAction.ShowPrintingDevices -> onUiEvent(
                this, SettingsCategoryScreenEvent.BottomSheet.ShowPrintingDevices(action.devices, action.selectedDeviceName)
            )
            is SettingsCategoryScreenAction.ShowRfidDevices -> onUiEvent(
                this, SettingsCategoryScreenEvent.BottomSheet.ShowRfidDevices(action.devices, action.selectedDeviceName)
            )
            is SettingsCategoryScreenAction.SelectPrintDevice -> model.savePrintDevice(action.printDevice)
            is SettingsCategoryScreenAction.SelectRfidDevice -> model.saveRfidDevice(action.device)
            // With no activity these three requests do nothing.
            SettingsCategoryScreenAction.RequestActivitySetupPowerSavingModeBySettings -> activity?.setupPowerSavingModeBySettings()
            SettingsCategoryScreenAction.RequestActivityChangeLanguage -> activity?.changeLanguage()
            SettingsCategoryScreenAction.RequestActivityRfidSettingsChanged -> activity?.onRfidSettingsChanged()
        }
    }

    /**
     * The order of checks matters: category entries first, then switches, then the edit gate. A
     * switch is therefore saved even when isCanEdit is false.
     */
    private fun handleClick(item: SettingsItem) {
        if (item is SettingsItem.CategoryItem) {
            // A disabled entry neither navigates nor falls through to the checks below.
            if (!item.isEnabled) return
            // Three ids have their own screens. Any other id opens a generic category level
            // carrying the item's id and title.
            val destination = when (item.id) {
                SettingsItemConst.Service.DB -> AppDestinations.Settings.Db.data()
                SettingsItemConst.ExchangeProfile.COMMON -> AppDestinations.Settings.Exchange.data()
                SettingsItemConst.Device.Scan.SCANNER_SETTINGS_GROUP -> AppDestinations.Settings.Scanner.data()
                else -> AppDestinations.Settings.Category.data(item.id, item.title)
            }
            // Returns even when there is no navigator, so a category entry is never treated as an
            // editable setting.
            navigator?.navigate(destination)
            return
        }
        if (item is SettingsItem.Detail.BooleanItem) {
            // Saved with the item's current isChecked value, with no sheet and no isCanEdit check.
            model.save(item, item.isChecked)
            return
        }
        if (!item.isCanEdit) return
        // Branches are tried top to bottom, so the special ids must stay above the generic
        // ListItem, MultiSelectListItem and Detail cases, which would otherwise catch them. A null
        // result opens no sheet.
        val sheet = when {
            // The device settings only start loading Bluetooth devices here. Their picker sheets
            // come from the ShowRfidDevices and ShowPrintingDevices actions in handle.
            item.id == SettingsItemConst.Device.Scan.RFID_DEVICE -> {
                model.loadRfidBluetoothDevices()
                null
            }
            item.id == SettingsItemConst.Device.Print.DEFAULT_PRINTER -> {
                model.loadPrintBluetoothDevices()
                null
            }
            // The id alone is not enough: an item with the templates id that is not a ListItem
            // falls through to the later branches. Loading of the templates starts before the
            // sheet event is sent.
            item.id == SettingsItemConst.Device.Print.TEMPLATES && item is SettingsItem.Detail.ListItem<*> -> {
                model.loadPrintTemplates()
                @Suppress("UNCHECKED_CAST")
                SettingsCategoryScreenEvent.BottomSheet.ShowPrintTemplates(item as SettingsItem.Detail.ListItem<String>)
            }
            // Every id returned by getSoundsIds takes the same path: loading of the sounds starts,
            // then the sounds sheet opens.
            item.id in getSoundsIds() && item is SettingsItem.Detail.ListItem<*> -> {
                model.loadSounds()
                @Suppress("UNCHECKED_CAST")
                SettingsCategoryScreenEvent.BottomSheet.ShowSounds(item as SettingsItem.Detail.ListItem<String>)
            }
            // Matches by prefix, so an IntItem whose id is the key remap id plus any suffix opens
            // the remap sheet.
            item is SettingsItem.Detail.IntItem && item.id.startsWith(SettingsItemConst.Base.KeyRemap.ID) ->
                SettingsCategoryScreenEvent.BottomSheet.ShowRemapKey(item)
            item is SettingsItem.Detail.ListItem<*> -> SettingsCategoryScreenEvent.BottomSheet.ShowChangeSettingsList(item)
            item is SettingsItem.Detail.MultiSelectListItem<*> ->
                SettingsCategoryScreenEvent.BottomSheet.ShowChangeSettingsMultiList(item)
            item is SettingsItem.Detail<*> -> SettingsCategoryScreenEvent.BottomSheet.ShowChangeSetting(item)
            else -> null
        }
        sheet?.let { onUiEvent(this, it) }
    }

    /**
     * The generic helper binds the star-projected type of the action to one T, so the item and
     * value handed to the view model agree on that type.
     */
    private fun <T> saveList(action: SettingsCategoryScreenAction.SaveList<T>) =
        model.saveFromList(action.item, action.value, action.position)

    private fun <T> saveMultiList(action: SettingsCategoryScreenAction.SaveMultiList<T>) =
        model.saveFromMultiList(action.item, action.values, action.positions)
}

/**
 * remember has no keys: the handler made on first composition is kept, and later arguments are not
 * picked up.
 */
@Composable
fun rememberSettingsCategoryActionHandler(
    model: SettingsCategoryViewModel,
    component: SettingsCategoryScreenComponent,
    navigator: Navigator,
    activity: AppActivity,
    onUiEvent: (SettingsCategoryActionHandler, SettingsCategoryScreenEvent.BottomSheet) -> Unit,
): SettingsCategoryActionHandler = remember {
    SettingsCategoryActionHandler(model, component, navigator, activity, onUiEvent)
}
