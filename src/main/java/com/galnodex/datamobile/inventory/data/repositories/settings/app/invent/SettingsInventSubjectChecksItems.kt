/*
 * Builds the subject-inventory checks page from settingsManager.inventSubject and writes edits
 * through the saver from settingsManager.inventSubject(). get returns one category with three list
 * entries for the owner, place and employee change types, each titled by the constant's
 * stringValue, followed by three boolean entries. save matches the entry id to one saver method.
 * The six ids it handles are exactly the six entries get builds, and any other id returns false.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.settings.app.listItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeEmployeeType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeOwnerType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangePlaceType

/**
 * Checks of the inventory of subjects: a change of owner, place or employee, and what must be
 * chosen at the start.
 */
class SettingsInventSubjectChecksItems(
    private val resources: ResourcesProvider,
    private val settingsManager: SettingsManager,
) : SettingsItems {

    /**
     * Page key for this provider; the category it builds uses Checks.ID.
     */
    override val categoryId: String = SettingsItemConst.Data.Invent.Subject.CHECKS

    /**
     * Entry order here is the order the page receives: the three change-type lists first, then the
     * three start-time and place flags.
     */
    override suspend fun get(): List<SettingsItem> {
        // Read once so all six entries come from the same settings object.
        val subject = settingsManager.inventSubject
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Data.Invent.Subject.Checks.ID,
                subItems = listOf(
                    listItem(
                        id = SettingsItemConst.Data.Invent.Subject.Checks.CHANGE_OWNER_TYPE,
                        title = resources.getString(R.string.title_settings_change_owner_type),
                        entries = InventSubjectChangeOwnerType.entries,
                        value = subject.changeOwnerType,
                        titleOf = { it.stringValue(resources) },
                    ),
                    listItem(
                        id = SettingsItemConst.Data.Invent.Subject.Checks.CHANGE_PLACE_TYPE,
                        title = resources.getString(R.string.title_settings_change_place_type),
                        entries = InventSubjectChangePlaceType.entries,
                        value = subject.changePlaceType,
                        titleOf = { it.stringValue(resources) },
                    ),
                    listItem(
                        id = SettingsItemConst.Data.Invent.Subject.Checks.CHANGE_EMPLOYEE_TYPE,
                        title = resources.getString(R.string.title_settings_change_employee_type),
                        entries = InventSubjectChangeEmployeeType.entries,
                        value = subject.changeEmployeeType,
                        titleOf = { it.stringValue(resources) },
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Subject.Checks.IS_MANDATORY_ORGANIZATION_ON_START,
                        title = resources.getString(R.string.title_settings_mandatory_organization_on_start),
                        isChecked = subject.isMandatoryOrganizationOnStart,
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Subject.Checks.IS_MANDATORY_OWNER_AND_PLACE_ON_START,
                        title = resources.getString(R.string.title_settings_mandatory_owner_and_place_on_start),
                        isChecked = subject.isMandatoryOwnerAndPlaceOnStart,
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Data.Invent.Subject.Checks.IS_CHANGE_PLACE_FORBIDDEN,
                        title = resources.getString(R.string.title_settings_change_place_forbidden),
                        isChecked = subject.isChangePlaceForbidden,
                    ),
                )
            )
        )
    }

    /**
     * Handled ids return true even when a list value had the wrong type and nothing was stored.
     */
    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        // Fetched before the id is checked, so even a refused id obtains a saver.
        val saver = settingsManager.inventSubject()
        when (item.id) {
            // Each list branch casts to its own enum type. Passing, say, an
            // InventSubjectChangePlaceType for the owner entry fails the cast, and nothing is
            // saved.
            SettingsItemConst.Data.Invent.Subject.Checks.CHANGE_OWNER_TYPE ->
                (value as? InventSubjectChangeOwnerType)?.let { saver.saveChangeOwnerType(it) }
            SettingsItemConst.Data.Invent.Subject.Checks.CHANGE_PLACE_TYPE ->
                (value as? InventSubjectChangePlaceType)?.let { saver.saveChangePlaceType(it) }
            SettingsItemConst.Data.Invent.Subject.Checks.CHANGE_EMPLOYEE_TYPE ->
                (value as? InventSubjectChangeEmployeeType)?.let { saver.saveChangeEmployeeType(it) }
            // Boolean entries store true only for a Boolean true; null or any other value stores
            // false.
            SettingsItemConst.Data.Invent.Subject.Checks.IS_MANDATORY_ORGANIZATION_ON_START ->
                saver.saveMandatoryOrganizationOnStart(value == true)
            SettingsItemConst.Data.Invent.Subject.Checks.IS_MANDATORY_OWNER_AND_PLACE_ON_START ->
                saver.saveMandatoryOwnerAndPlaceOnStart(value == true)
            // This flag and CHANGE_PLACE_TYPE are written through separate saver calls, so saving
            // one here does not reset the other.
            SettingsItemConst.Data.Invent.Subject.Checks.IS_CHANGE_PLACE_FORBIDDEN ->
                saver.saveChangePlaceForbidden(value == true)
            else -> return false
        }
        // true tells the caller the id belonged to this page.
        return true
    }
}
