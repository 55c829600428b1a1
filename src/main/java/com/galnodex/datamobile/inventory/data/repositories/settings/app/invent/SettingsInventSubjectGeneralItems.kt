/*
 * Builds the general page of subject-inventory settings as one category with two switches, and
 * writes a toggled switch back through SettingsManager. get reads values from the inventSubject
 * property, while save asks inventSubject() for the object that persists one value per call.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.managers.SettingsManager

/** General settings of the inventory of subjects: quantity entry and confirmation of a found subject. */
class SettingsInventSubjectGeneralItems(
    private val resources: ResourcesProvider,
    private val settingsManager: SettingsManager,
) : SettingsItems {

    /**
     * The same constant is the id of the general entry listed by SettingsInventSubjectItems.
     */
    override val categoryId: String = SettingsItemConst.Data.Invent.Subject.GENERAL

    override suspend fun get(): List<SettingsItem> {
        // Read once, so both switches show values from the same snapshot.
        val subject = settingsManager.inventSubject
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Data.Invent.Subject.General.ID,
                subItems = listOf(
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Subject.General.IS_ALLOW_QTY_SUBJECT,
                        title = resources.getString(R.string.title_settings_allow_qty),
                        hint = resources.getString(R.string.hint_settings_allow_qty),
                        isChecked = subject.isManualApplySubject,
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Subject.General.IS_CONFIRM_SUBJECT_ENABLED,
                        title = resources.getString(R.string.title_settings_confirm_enabled),
                        isChecked = subject.isConfirmSubjectEnabled,
                    ),
                )
            )
        )
    }

    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        when (item.id) {
            // The quantity switch is shown from isManualApplySubject and saved through
            // saveAllowQtySubject. value == true stores false for null or any non-Boolean value.
            SettingsItemConst.Data.Invent.Subject.General.IS_ALLOW_QTY_SUBJECT ->
                settingsManager.inventSubject().saveAllowQtySubject(value == true)
            SettingsItemConst.Data.Invent.Subject.General.IS_CONFIRM_SUBJECT_ENABLED ->
                settingsManager.inventSubject().saveConfirmSubjectEnabled(value == true)
            else -> return false
        }
        // Reached only for the two known ids. A false result for any other id tells the caller
        // that nothing was saved.
        return true
    }
}
