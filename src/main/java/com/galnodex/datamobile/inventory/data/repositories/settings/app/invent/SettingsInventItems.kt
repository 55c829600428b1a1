/*
 * Builds the top inventory page: one category whose three CategoryItems, for images, articles and
 * subjects, each carry a title and subtitle from resources and no value.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems

/** The inventory section: entries for images, articles and subjects. */
class SettingsInventItems(
    private val resourcesProvider: ResourcesProvider,
) : SettingsItems {

    /**
     * Page key for this hub; the category it builds uses SettingsItemConst.Data.Invent.ID.
     */
    override val categoryId: String = SettingsItemConst.Data.INVENT

    /**
     * The IMAGES and ARTICLE ids equal the categoryId of SettingsInventImagesItems and
     * SettingsInventArticleItems, so these constants tie each entry to that provider. Changing one
     * side alone breaks the link.
     */
    override suspend fun get(): List<SettingsItem> = listOf(
        SettingsItem.Category(
            id = SettingsItemConst.Data.Invent.ID,
            subItems = listOf(
                SettingsItem.CategoryItem(
                    id = SettingsItemConst.Data.Invent.IMAGES,
                    title = resourcesProvider.getString(R.string.title_settings_invent_images),
                    subtitle = resourcesProvider.getString(R.string.subtitle_settings_invent_images),
                ),
                SettingsItem.CategoryItem(
                    id = SettingsItemConst.Data.Invent.ARTICLE,
                    title = resourcesProvider.getString(R.string.title_settings_invent_article),
                    subtitle = resourcesProvider.getString(R.string.subtitle_settings_invent_article),
                ),
                SettingsItem.CategoryItem(
                    id = SettingsItemConst.Data.Invent.SUBJECT,
                    title = resourcesProvider.getString(R.string.title_settings_invent_subject),
                    subtitle = resourcesProvider.getString(R.string.subtitle_settings_invent_subject),
                ),
            )
        )
    )
}
