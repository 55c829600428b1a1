/*
 * Builds the article-inventory hub page: one category whose two CategoryItems lead to the general
 * and checks pages, each titled and subtitled from resources. It holds no settings values of its
 * own.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems

/** Inventory of articles: entries for the general settings and the checks. */
class SettingsInventArticleItems(
    private val resources: ResourcesProvider,
) : SettingsItems {

    /**
     * Same constant as the ARTICLE CategoryItem in SettingsInventItems.
     */
    override val categoryId: String = SettingsItemConst.Data.Invent.ARTICLE

    /**
     * The item ids GENERAL and CHECKS equal the categoryId of SettingsInventArticleGeneralItems
     * and SettingsInventArticleChecksItems. Renaming either constant must keep both sides in step.
     */
    override suspend fun get(): List<SettingsItem> = listOf(
        SettingsItem.Category(
            id = SettingsItemConst.Data.Invent.Article.ID,
            subItems = listOf(
                SettingsItem.CategoryItem(
                    id = SettingsItemConst.Data.Invent.Article.GENERAL,
                    title = resources.getString(R.string.title_settings_invent_general),
                    subtitle = resources.getString(R.string.subtitle_settings_invent_general),
                ),
                SettingsItem.CategoryItem(
                    id = SettingsItemConst.Data.Invent.Article.CHECKS,
                    title = resources.getString(R.string.title_settings_invent_checks),
                    subtitle = resources.getString(R.string.subtitle_settings_invent_checks),
                ),
            )
        )
    )
}
