/*
 * Builds the top page of subject-inventory settings: one category of two links to sub-pages, and
 * one category of two switches read from a single inventSubject snapshot. save persists only the
 * switches, through inventSubject(). The links carry no value and fall through to false.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.managers.SettingsManager

/**
 * Inventory of subjects: entries for the general settings and the checks, and the use of
 * organizations and employees.
 */
class SettingsInventSubjectItems(
    private val resourcesProvider: ResourcesProvider,
    private val settingsManager: SettingsManager,
) : SettingsItems {

    override val categoryId: String = SettingsItemConst.Data.Invent.SUBJECT

    override suspend fun get(): List<SettingsItem> {
        val subject = settingsManager.inventSubject
        // The link entries use GENERAL and CHECKS as their ids, and GENERAL is also the categoryId
        // of SettingsInventSubjectGeneralItems. The second category's id is ID with "_DATA"
        // appended, so if ID were "X" it becomes "X_DATA". This keeps the two categories' ids
        // distinct.
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Data.Invent.Subject.ID,
                subItems = listOf(
                    SettingsItem.CategoryItem(
                        id = SettingsItemConst.Data.Invent.Subject.GENERAL,
                        title = resourcesProvider.getString(R.string.title_settings_invent_general),
                        subtitle = resourcesProvider.getString(R.string.subtitle_settings_invent_general),
                    ),
                    SettingsItem.CategoryItem(
                        id = SettingsItemConst.Data.Invent.Subject.CHECKS,
                        title = resourcesProvider.getString(R.string.title_settings_invent_checks),
                        subtitle = resourcesProvider.getString(R.string.subtitle_settings_invent_checks),
                    ),
                )
            ),
            SettingsItem.Category(
                id = SettingsItemConst.Data.Invent.Subject.ID + "_DATA",
                subItems = listOf(
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Subject.IS_USE_ORGANIZATIONS,
                        title = resourcesProvider.getString(R.string.title_settings_use_organizations),
                        isChecked = subject.isUseOrganizations,
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Subject.IS_ALLOW_EMPLOYEES,
                        title = resourcesProvider.getString(R.string.title_settings_allow_employees),
                        isChecked = subject.isAllowEmployees,
                    ),
                )
            ),
        )
    }

    /**
     * Writes one switch per call. value == true turns null or a non-Boolean value into false. The
     * ids of the link entries, or of any other item, return false without writing.
     */
    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        when (item.id) {
            SettingsItemConst.Data.Invent.Subject.IS_USE_ORGANIZATIONS ->
                settingsManager.inventSubject().saveUseOrganizations(value == true)
            SettingsItemConst.Data.Invent.Subject.IS_ALLOW_EMPLOYEES ->
                settingsManager.inventSubject().saveAllowEmployees(value == true)
            else -> return false
        }
        // true means the id was one of the two switches and its value was handed to the saver.
        return true
    }
}
