/*
 * Serves the common-settings category as one Category with two rows: the device id, shown but not
 * editable, and the power saving mode offered as a list over every PowerSavingMode entry. Current
 * values come from settingsManager.app at each get, and saving claims only the power saving id.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.base

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.listItem
import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode

/** Common settings: the device id (read only) and the power saving mode. */
class SettingsBaseCommonItems(
    private val resourcesProvider: ResourcesProvider,
    private val settingsManager: SettingsManager,
) : SettingsItems {

    /**
     * Matched against the id of the Base.COMMON entry on the main level.
     */
    override val categoryId: String = SettingsItemConst.Base.COMMON

    override suspend fun get(): List<SettingsItem> {
        // Read once per call and used for both rows.
        val app = settingsManager.app
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Base.Common.ID,
                subItems = listOf(
                    SettingsItem.Detail.StringItem(
                        id = SettingsItemConst.Base.Common.DEVICE_ID,
                        title = resourcesProvider.getString(R.string.title_settings_device_id),
                        value = app.deviceId,
                        valueTitle = app.deviceId,
                        isCanEdit = false,
                    ),
                    listItem(
                        id = SettingsItemConst.Base.Common.POWER_SAVING_MODE,
                        title = resourcesProvider.getString(R.string.title_settings_power_saving_mode),
                        entries = PowerSavingMode.entries,
                        value = app.powerSavingMode,
                        titleOf = ::powerSavingModeTitle,
                        hint = resourcesProvider.getString(R.string.hint_settings_power_saving_mode),
                    ),
                )
            )
        )
    }

    /**
     * The id check alone decides the claim: a value that is not a PowerSavingMode writes nothing
     * yet still returns true, so no other group is asked. The read-only device id is never
     * claimed.
     */
    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        if (item.id != SettingsItemConst.Base.Common.POWER_SAVING_MODE) return false
        (value as? PowerSavingMode)?.let { settingsManager.app().savePowerSavingMode(it) }
        return true
    }

    /**
     * The when is used as a value, so a new PowerSavingMode needs a title string here.
     */
    private fun powerSavingModeTitle(mode: PowerSavingMode) = resourcesProvider.getString(
        when (mode) {
            PowerSavingMode.SYSTEM -> R.string.enum_power_saving_mode_system
            PowerSavingMode.NO_SLEEP -> R.string.enum_power_saving_mode_no_sleep
        }
    )
}
