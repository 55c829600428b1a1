/*
 * Builds the developer-mode page as one category with a single list entry for the cloud endpoint,
 * and writes the chosen endpoint back through SettingsManager. get reads from
 * settingsManager.developerMode, while save writes through settingsManager.developerMode(), so
 * reading and writing use different members of the manager.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.developerMode

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudService
import com.galnodex.datamobile.inventory.data.repositories.settings.app.listItem
import com.galnodex.datamobile.inventory.domain.enums.CloudCustomEndpoint

/** Developer settings: the cloud server the app talks to; no choice means the main server. */
class SettingsDeveloperModeItems(
    private val resources: ResourcesProvider,
    private val buildInfoProvider: BuildInfoProvider,
    private val settingsManager: SettingsManager,
    private val cloudService: CloudService,
) : SettingsItems {

    /**
     * Page key for this provider; the Category built in get carries its own id,
     * SettingsItemConst.DeveloperMode.ID.
     */
    override val categoryId: String = SettingsItemConst.DeveloperMode.COMMON

    /**
     * When nothing is stored, the elvis shows CloudCustomEndpoint.DEFAULT as the current choice,
     * so the list entry has a non-null selected value.
     */
    override suspend fun get(): List<SettingsItem> = listOf(
        SettingsItem.Category(
            id = SettingsItemConst.DeveloperMode.ID,
            subItems = listOf(
                listItem(
                    id = SettingsItemConst.DeveloperMode.CUSTOM_CLOUD_ENDPOINT,
                    title = resources.getString(R.string.title_settings_cloud_endpoint),
                    entries = CloudCustomEndpoint.entries,
                    value = settingsManager.developerMode.cloudCustomEndpoint ?: CloudCustomEndpoint.DEFAULT,
                    titleOf = { it.stringValue(resources) },
                )
            )
        )
    )

    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        // Any id other than the endpoint entry is refused with false, and nothing is written.
        if (item.id != SettingsItemConst.DeveloperMode.CUSTOM_CLOUD_ENDPOINT) return false
        // as? yields null for null or for a value of another type, and that null is passed on to
        // saveCloudCustomEndpoint rather than skipped.
        settingsManager.developerMode().saveCloudCustomEndpoint(value as? CloudCustomEndpoint)
        return true
    }
}
