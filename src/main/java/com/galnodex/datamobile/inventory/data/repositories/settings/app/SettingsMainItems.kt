/*
 * Builds the root of the settings tree as Category rows, each holding CategoryItem entries.
 * Entries such as Base.COMMON and Base.KEYS carry the categoryId of another group, which is how
 * the next level is found. Every title and subtitle is resolved through ResourcesProvider on each
 * get call, and the licence and debug flags are read there too, not once. The group keeps the
 * default save, so it never claims a value.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider

/**
 * The main level: one card per section with the entries that open its groups. Printing and the
 * database service follow the licence; the developer section is shown in debug builds only.
 */
class SettingsMainItems(
    private val resourcesProvider: ResourcesProvider,
    private val licenseProvider: LicenseProvider,
    private val buildInfoProvider: BuildInfoProvider,
) : SettingsItems {

    /**
     * The id ApplicationSettingsRepository uses for a null category and leaves out of searches.
     */
    override val categoryId: String = SettingsItemConst.MAIN

    /**
     * Returns a new list on each call; nothing is cached between calls.
     */
    override suspend fun get(): List<SettingsItem> {
        // mutableListOf lets the developer section be appended, and sections keep this order. The
        // print and database entries are always present; they only get isEnabled false when the
        // licence denies them.
        val items = mutableListOf(
            category(
                SettingsItemConst.Base.ID, R.string.title_settings_section_base,
                entry(SettingsItemConst.Base.COMMON, R.string.title_settings_base_common, R.string.subtitle_settings_base_common),
                entry(SettingsItemConst.Base.KEYS, R.string.title_settings_base_keys, R.string.subtitle_settings_base_keys),
            ),
            category(
                SettingsItemConst.Data.ID, R.string.title_settings_section_data,
                entry(SettingsItemConst.Data.INVENT, R.string.title_settings_data_invent, R.string.subtitle_settings_data_invent),
            ),
            category(
                SettingsItemConst.ExchangeProfile.ID, R.string.title_settings_section_exchange,
                entry(
                    SettingsItemConst.ExchangeProfile.COMMON,
                    R.string.title_settings_exchange_common,
                    R.string.subtitle_settings_exchange_common
                ),
            ),
            category(
                SettingsItemConst.Device.ID, R.string.title_settings_section_device,
                entry(SettingsItemConst.Device.SCAN, R.string.title_settings_device_scan, R.string.subtitle_settings_device_scan),
                entry(
                    SettingsItemConst.Device.PRINT, R.string.title_settings_device_print, R.string.subtitle_settings_device_print,
                    isEnabled = licenseProvider.isAllowPrintOperation
                ),
            ),
            category(
                SettingsItemConst.UserNotification.ID, R.string.title_settings_section_notifications,
                entry(
                    SettingsItemConst.UserNotification.SOUNDS,
                    R.string.title_settings_notification_sounds,
                    R.string.subtitle_settings_notification_sounds
                ),
            ),
            category(
                SettingsItemConst.Language.ID, R.string.title_settings_section_language,
                entry(
                    SettingsItemConst.Language.LANGUAGE_GROUP,
                    R.string.title_settings_language,
                    R.string.subtitle_settings_language
                ),
            ),
            category(
                SettingsItemConst.Service.ID, R.string.title_settings_section_service,
                entry(SettingsItemConst.Service.LOGGER, R.string.title_settings_service_logger, R.string.subtitle_settings_service_logger),
                entry(
                    SettingsItemConst.Service.DB, R.string.title_settings_service_db, R.string.subtitle_settings_service_db,
                    isEnabled = licenseProvider.isAllowServiceDataBase
                ),
            ),
        )
        // Added only in debug builds, after the service section, so release builds get seven
        // sections and debug builds eight.
        if (buildInfoProvider.isDebug) {
            items += category(
                SettingsItemConst.DeveloperMode.ID, R.string.title_settings_section_developer,
                entry(
                    SettingsItemConst.DeveloperMode.COMMON,
                    R.string.title_settings_developer_common,
                    R.string.subtitle_settings_developer_common
                ),
            )
        }
        return items
    }

    /**
     * title is a string resource id; entries keep the order in which they are passed.
     */
    private fun category(id: String, title: Int, vararg entries: SettingsItem) =
        SettingsItem.Category(id = id, title = resourcesProvider.getString(title), subItems = entries.toList())

    /**
     * Enabled unless a flag is passed, and only the print and database entries pass one; both
     * resource ids are resolved when the entry is built.
     */
    private fun entry(id: String, title: Int, subtitle: Int, isEnabled: Boolean = true) =
        SettingsItem.CategoryItem(
            id = id,
            title = resourcesProvider.getString(title),
            subtitle = resourcesProvider.getString(subtitle),
            isEnabled = isEnabled,
        )
}
