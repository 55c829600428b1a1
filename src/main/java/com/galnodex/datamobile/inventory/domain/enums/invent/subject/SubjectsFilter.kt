/*
 * Three filter choices, ALL_DATA, WITH_RFID and WITHOUT_RFID, each mapped to a localized caption
 * through ResourcesProvider.
 */
package com.galnodex.datamobile.inventory.domain.enums.invent.subject

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class SubjectsFilter {
    ALL_DATA,
    WITH_RFID,
    WITHOUT_RFID;

    /**
     * The caption is read from the provider on every call, not stored in the enum, so it follows
     * whatever resources the provider currently returns.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return when (this) {
            ALL_DATA -> resourcesProvider.getString(R.string.enum_subjects_filter_all_data)
            WITH_RFID -> resourcesProvider.getString(R.string.enum_subjects_filter_with_rfid)
            WITHOUT_RFID -> resourcesProvider.getString(R.string.enum_subjects_filter_without_rfid)
        }
    }
}
