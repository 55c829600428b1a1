/*
 * Holds seventeen setting groups in a fixed list and routes each request of the settings screens
 * through it. get picks the group by categoryId. getByMatch loads every group except the main one
 * and flattens their rows to detail settings before filtering. Each save overload first resolves
 * positions or indexes into entries, then hands the unwrapped value to the groups in list order
 * until one claims it.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app

import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.base.SettingsBaseCommonItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.base.SettingsBaseHotkeysRemapItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.developerMode.SettingsDeveloperModeItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.device.SettingsDevicePrintItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.device.SettingsDeviceScanItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleChecksItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleGeneralItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventImagesItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectChecksItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectGeneralItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.language.SettingsLanguageItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.notification.SettingsNotificationSoundsItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.service.SettingsServiceLoggerItems

/**
 * The settings tree of the settings screens: each category id is served by one group, a search
 * looks through the settings of every group, and a value is saved by the group that owns it.
 */
class ApplicationSettingsRepository(
    mainItems: SettingsMainItems,
    baseCommonItems: SettingsBaseCommonItems,
    baseHotkeysRemapItems: SettingsBaseHotkeysRemapItems,
    deviceScanItems: SettingsDeviceScanItems,
    devicePrintItems: SettingsDevicePrintItems,
    inventItems: SettingsInventItems,
    inventSubjectItems: SettingsInventSubjectItems,
    inventArticleItems: SettingsInventArticleItems,
    inventImagesItems: SettingsInventImagesItems,
    inventSubjectGeneralItems: SettingsInventSubjectGeneralItems,
    inventSubjectChecksItems: SettingsInventSubjectChecksItems,
    inventArticleGeneralItems: SettingsInventArticleGeneralItems,
    inventArticleChecksItems: SettingsInventArticleChecksItems,
    notificationSoundsItems: SettingsNotificationSoundsItems,
    serviceLoggerItems: SettingsServiceLoggerItems,
    languageItems: SettingsLanguageItems,
    developerModeItems: SettingsDeveloperModeItems,
) {
    /**
     * Order matters: get uses the first group with a matching categoryId, and saveValue stops at
     * the first group whose save returns true.
     */
    private val groups: List<SettingsItems> = listOf(
        mainItems,
        baseCommonItems,
        baseHotkeysRemapItems,
        deviceScanItems,
        devicePrintItems,
        inventItems,
        inventSubjectItems,
        inventArticleItems,
        inventImagesItems,
        inventSubjectGeneralItems,
        inventSubjectChecksItems,
        inventArticleGeneralItems,
        inventArticleChecksItems,
        notificationSoundsItems,
        serviceLoggerItems,
        languageItems,
        developerModeItems,
    )

    /** The rows of a category; null opens the main level. An unknown id gives no rows. */
    suspend fun get(categoryId: String?): List<SettingsItem> {
        // Null stands for the root, so callers open the main level without knowing its id.
        val id = categoryId ?: SettingsItemConst.MAIN
        return groups.firstOrNull { it.categoryId == id }?.get() ?: emptyList()
    }

    /** The settings of every group whose title or shown value contains [value], ignoring case. */
    suspend fun getByMatch(value: String): List<SettingsItem> {
        // The main group is left out, so its section and entry rows never appear in results; the
        // get of every other group is called, which reads current values.
        return groups.filter { it.categoryId != SettingsItemConst.MAIN }
            .flatMap { group -> group.get().flatMap { it.details() } }
            .filter {
                // valueTitle may be null, and the == true check then lets only the title decide.
                it.title.contains(value, ignoreCase = true) ||
                    it.valueTitle?.contains(value, ignoreCase = true) == true
            }
    }

    suspend fun <T> save(item: SettingsItem.Detail.ListItem<T>, value: T, selectedPosition: Int?) {
        // An explicit value wins; otherwise the entry at selectedPosition is used, and a position
        // outside items gives null, which is still passed on. For example, value null with
        // position 2 over three entries saves items[2].
        saveValue(item, value ?: selectedPosition?.let { item.items.getOrNull(it) })
    }

    suspend fun <T> save(
        item: SettingsItem.Detail.MultiSelectListItem<T>,
        values: List<T>?,
        selectedIndexes: List<Int>?
    ) {
        // Indexes out of range are dropped: with three entries, [0, 5] saves a one-element list
        // holding items[0].
        saveValue(item, values ?: selectedIndexes?.mapNotNull { item.items.getOrNull(it) })
    }

    suspend fun save(item: SettingsItem.Detail.IntItem, value: Int?) = saveValue(item, value)

    suspend fun save(item: SettingsItem.Detail.FloatItem, value: Float?) = saveValue(item, value)

    suspend fun save(item: SettingsItem.Detail.StringItem, value: String?) = saveValue(item, value)

    suspend fun save(item: SettingsItem.Detail.BooleanItem, value: Boolean) = saveValue(item, value)

    private suspend fun saveValue(item: SettingsItem, value: Any?) {
        // List entries, also those inside lists, become their plain values, so groups compare
        // against domain values such as PowerSavingMode.
        val plain = value.entryValue()
        for (group in groups) {
            // If no group accepts the item, nothing is saved and no error is raised.
            if (group.save(item, plain)) return
        }
    }

    /** A setting and the settings nested under it; categories are walked through. */
    private fun SettingsItem.details(): List<SettingsItem> {
        // Only Detail nodes are kept; other nodes contribute their children, recursively, in tree
        // order.
        val own = if (this is SettingsItem.Detail<*>) listOf(this) else emptyList()
        return own + (subItems?.flatMap { it.details() } ?: emptyList())
    }
}
