/*
 * Builds the logger page as one master switch with two child switches for network and barcode-scan
 * logging, all read from one settingsManager.app snapshot. save maps each of the three ids to its
 * own saver method on the object from settingsManager.app().
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.service

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudService

/** The log: on or off, and whether network requests and scanned barcodes are written to it. */
class SettingsServiceLoggerItems(
    private val resources: ResourcesProvider,
    private val settingsManager: SettingsManager,
    private val buildInfoProvider: BuildInfoProvider,
    private val cloudService: CloudService,
) : SettingsItems {

    override val categoryId: String = SettingsItemConst.Service.LOGGER

    override suspend fun get(): List<SettingsItem> {
        // One snapshot feeds all three switches.
        val app = settingsManager.app
        // The two child switches are placed in subItems of the master switch rather than as
        // siblings in the category.
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Service.Logger.ID,
                subItems = listOf(
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Service.Logger.IS_LOGGER_ENABLED,
                        title = resources.getString(R.string.title_settings_logger_enabled),
                        hint = resources.getString(R.string.hint_settings_logger_enabled),
                        isChecked = app.isLoggerEnabled,
                        subItems = listOf(
                            SettingsItem.Detail.BooleanItem(
                                id = SettingsItemConst.Service.Logger.IS_NEED_NETWORK_LOG,
                                title = resources.getString(R.string.title_settings_network_log),
                                isChecked = app.isWriteNetworkLog,
                            ),
                            SettingsItem.Detail.BooleanItem(
                                id = SettingsItemConst.Service.Logger.IS_NEED_BARCODE_SCAN_LOG,
                                title = resources.getString(R.string.title_settings_barcode_scan_log),
                                isChecked = app.isWriteBarcodeLog,
                            ),
                        ),
                    )
                )
            )
        )
    }

    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        // Obtained before the id is checked, so it is requested even for ids that end in false.
        val saver = settingsManager.app()
        when (item.id) {
            // value == true: null or any non-Boolean value stores false.
            SettingsItemConst.Service.Logger.IS_LOGGER_ENABLED -> saver.saveIsLoggerEnabled(value == true)
            SettingsItemConst.Service.Logger.IS_NEED_NETWORK_LOG -> saver.saveIsWriteNetworkLog(value == true)
            SettingsItemConst.Service.Logger.IS_NEED_BARCODE_SCAN_LOG -> saver.saveIsWriteBarcodeLog(value == true)
            else -> return false
        }
        // true once one of the three known ids was saved.
        return true
    }
}
