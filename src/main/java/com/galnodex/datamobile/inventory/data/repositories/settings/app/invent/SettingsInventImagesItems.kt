/*
 * Builds the inventory images page from settingsManager.inventImages: a list entry for the load
 * mode, titled by each InventImagesLoadMode's stringValue, and a photo-fixation toggle. Edits are
 * written through settingsManager.inventImages(), chosen by the entry id.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.settings.app.listItem
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode

/** Images of the inventory: how they are loaded, and photo fixation. */
class SettingsInventImagesItems(
    private val resources: ResourcesProvider,
    private val settingsManager: SettingsManager,
) : SettingsItems {

    /**
     * Same constant as the IMAGES CategoryItem in SettingsInventItems.
     */
    override val categoryId: String = SettingsItemConst.Data.Invent.IMAGES

    /**
     * Both entries come from one read of settingsManager.inventImages, so they reflect the same
     * settings object.
     */
    override suspend fun get(): List<SettingsItem> {
        val images = settingsManager.inventImages
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Data.Invent.Images.ID,
                subItems = listOf(
                    listItem(
                        id = SettingsItemConst.Data.Invent.Images.IMAGES_LOAD_MODE,
                        title = resources.getString(R.string.title_settings_images_load_mode),
                        entries = InventImagesLoadMode.entries,
                        value = images.inventImagesLoadMode,
                        titleOf = { it.stringValue(resources) },
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Images.IS_PHOTOFIXATION_ENABLED,
                        title = resources.getString(R.string.title_settings_photofixation_enabled),
                        isChecked = images.isPhotofixationEnabled,
                    ),
                )
            )
        )
    }

    /**
     * Returns false only for ids outside this page; the saver is obtained inside the matching
     * branch.
     */
    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        when (item.id) {
            // A value that is not an InventImagesLoadMode skips the save through as? and let,
            // while the method still reports true.
            SettingsItemConst.Data.Invent.Images.IMAGES_LOAD_MODE ->
                (value as? InventImagesLoadMode)?.let { settingsManager.inventImages().saveInventImagesLoadMode(it) }
            // Stores true only for a Boolean true; null or any other value stores false.
            SettingsItemConst.Data.Invent.Images.IS_PHOTOFIXATION_ENABLED ->
                settingsManager.inventImages().saveIsPhotofixationEnabled(value == true)
            else -> return false
        }
        // true tells the caller the id was one of this page's two entries.
        return true
    }
}
