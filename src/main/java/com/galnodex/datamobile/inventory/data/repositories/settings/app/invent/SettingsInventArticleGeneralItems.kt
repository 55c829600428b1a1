/*
 * Builds the article-inventory general page as one category of two boolean entries read from
 * settingsManager.inventArticle, and saves toggles through settingsManager.inventArticle(). save
 * maps each entry id to its flag and refuses any other id with false.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.managers.SettingsManager

/** General settings of the inventory of articles: quantity entry and confirmation of a found article. */
class SettingsInventArticleGeneralItems(
    private val resources: ResourcesProvider,
    private val settingsManager: SettingsManager,
) : SettingsItems {

    /**
     * Same constant as the GENERAL CategoryItem in SettingsInventArticleItems.
     */
    override val categoryId: String = SettingsItemConst.Data.Invent.Article.GENERAL

    /**
     * The quantity entry reads isManualApplyArticle and is saved by saveManualApplyArticle. The id
     * IS_ALLOW_QTY_ARTICLE, that getter and that saver therefore have to change together.
     */
    override suspend fun get(): List<SettingsItem> {
        val article = settingsManager.inventArticle
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Data.Invent.Article.General.ID,
                subItems = listOf(
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Article.General.IS_ALLOW_QTY_ARTICLE,
                        title = resources.getString(R.string.title_settings_allow_qty),
                        hint = resources.getString(R.string.hint_settings_allow_qty),
                        isChecked = article.isManualApplyArticle,
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Article.General.IS_CONFIRM_ARTICLE_ENABLED,
                        title = resources.getString(R.string.title_settings_confirm_enabled),
                        isChecked = article.isConfirmArticleEnabled,
                    ),
                )
            )
        )
    }

    /**
     * Each branch fetches its own saver from settingsManager.inventArticle(); ids outside this
     * page fall through to false.
     */
    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        when (item.id) {
            // value == true turns null or a non-Boolean value into false, so a missing value
            // clears the flag.
            SettingsItemConst.Data.Invent.Article.General.IS_ALLOW_QTY_ARTICLE ->
                settingsManager.inventArticle().saveManualApplyArticle(value == true)
            SettingsItemConst.Data.Invent.Article.General.IS_CONFIRM_ARTICLE_ENABLED ->
                settingsManager.inventArticle().saveConfirmArticleEnabled(value == true)
            else -> return false
        }
        // true means the id belonged to this page, whatever the value was.
        return true
    }
}
