/*
 * Builds the article-inventory checks page from settingsManager.inventArticle and writes edits
 * back through settingsManager.inventArticle(). get yields one category holding two entries: a
 * list for the task-violation action, titled by each constant's stringValue, and a boolean for the
 * warehouse requirement. save dispatches on the entry id.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.settings.app.listItem
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleTaskViolateAction

/** Checks of the inventory of articles: going beyond the task, and a warehouse required at the start. */
class SettingsInventArticleChecksItems(
    private val resources: ResourcesProvider,
    private val settingsManager: SettingsManager,
) : SettingsItems {

    /**
     * Same constant as the CHECKS CategoryItem in SettingsInventArticleItems.
     */
    override val categoryId: String = SettingsItemConst.Data.Invent.Article.CHECKS

    /**
     * Both entries are built from one read of settingsManager.inventArticle.
     */
    override suspend fun get(): List<SettingsItem> {
        val article = settingsManager.inventArticle
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Data.Invent.Article.Checks.ID,
                subItems = listOf(
                    listItem(
                        id = SettingsItemConst.Data.Invent.Article.Checks.TASK_VIOLATION_ACTION,
                        title = resources.getString(R.string.title_settings_task_violation_action),
                        entries = InventArticleTaskViolateAction.entries,
                        value = article.taskViolateAction,
                        titleOf = { it.stringValue(resources) },
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Article.Checks.IS_MANDATORY_WAREHOUSE_ON_START,
                        title = resources.getString(R.string.title_settings_mandatory_warehouse_on_start),
                        isChecked = article.isMandatoryWarehouseOnStart,
                    ),
                )
            )
        )
    }

    /**
     * Returns false only for ids outside this page. The saver is fetched inside each branch, so a
     * refused id never obtains one.
     */
    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        when (item.id) {
            // A value that is not an InventArticleTaskViolateAction is dropped by as? and let, yet
            // the method still returns true.
            SettingsItemConst.Data.Invent.Article.Checks.TASK_VIOLATION_ACTION ->
                (value as? InventArticleTaskViolateAction)?.let { settingsManager.inventArticle().saveTaskViolateAction(it) }
            // Only a Boolean true sets the requirement; null or any other value stores false.
            SettingsItemConst.Data.Invent.Article.Checks.IS_MANDATORY_WAREHOUSE_ON_START ->
                settingsManager.inventArticle().saveMandatoryWarehouseOnStart(value == true)
            else -> return false
        }
        // true means the id belonged to this page, whether or not a value was written.
        return true
    }
}
