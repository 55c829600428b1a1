/*
 * Serves the key-remap category with four IntItem rows built from settingsManager.remapButtons,
 * and saves through settingsManager.remapButtons().saveKey. The buttons map ties each row id to a
 * ButtonType and is consulted only when saving, so a row added to get also needs an entry there.
 * The BACK row maps to ButtonType.ESCAPE.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.base

import android.view.KeyEvent
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.managers.BarcodeScannerManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.domain.enums.ButtonType

/**
 * Hardware keys taken for scan, RFID, back and enter. A key code of 0 means no key; the scan key
 * can be changed only when the scanner allows it.
 */
class SettingsBaseHotkeysRemapItems(
    private val resourcesProvider: ResourcesProvider,
    private val settingsManager: SettingsManager,
    private val barcodeScannerManager: BarcodeScannerManager,
) : SettingsItems {

    /**
     * Matched against the Base.KEYS entry of the main level.
     */
    override val categoryId: String = SettingsItemConst.Base.KEYS

    private val buttons = mapOf(
        SettingsItemConst.Base.KeyRemap.SCAN to ButtonType.SCAN,
        SettingsItemConst.Base.KeyRemap.RFID to ButtonType.RFID,
        SettingsItemConst.Base.KeyRemap.BACK to ButtonType.ESCAPE,
        SettingsItemConst.Base.KeyRemap.ENTER to ButtonType.ENTER,
    )

    override suspend fun get(): List<SettingsItem> {
        // Read once per call; the four rows show its scan, RFID, escape and enter codes.
        val keys = settingsManager.remapButtons
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Base.KeyRemap.ID,
                subItems = listOf(
                    key(SettingsItemConst.Base.KeyRemap.SCAN, R.string.title_settings_key_scan, keys.scanKey,
                        isCanEdit = barcodeScannerManager.canChangeScanButton()),
                    key(SettingsItemConst.Base.KeyRemap.RFID, R.string.title_settings_key_rfid, keys.rfidKey),
                    key(SettingsItemConst.Base.KeyRemap.BACK, R.string.title_settings_key_back, keys.escapeKey),
                    key(SettingsItemConst.Base.KeyRemap.ENTER, R.string.title_settings_key_enter, keys.enterKey),
                )
            )
        )
    }

    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        // Ids not in the map are left to other groups.
        val button = buttons[item.id] ?: return false
        // A value that is not an Int, such as null, saves the button's defaultCode; for example,
        // null for the RFID row writes ButtonType.RFID.defaultCode.
        settingsManager.remapButtons().saveKey(button, (value as? Int) ?: button.defaultCode)
        return true
    }

    /**
     * A nonzero code is shown through KeyEvent.keyCodeToString, so 66 shows as KEYCODE_ENTER.
     */
    private fun key(id: String, title: Int, code: Int, isCanEdit: Boolean = true) =
        SettingsItem.Detail.IntItem(
            id = id,
            title = resourcesProvider.getString(title),
            value = code,
            valueTitle = if (code == 0) resourcesProvider.getString(R.string.state_settings_key_not_set)
            else KeyEvent.keyCodeToString(code),
            isCanEdit = isCanEdit,
        )
}
