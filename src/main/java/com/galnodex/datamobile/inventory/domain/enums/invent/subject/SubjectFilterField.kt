/*
 * Four selectable filter fields, NAME, ORGANIZATION, OWNER and PLACE, each mapped to a localized
 * caption, with no numeric id attached.
 */
package com.galnodex.datamobile.inventory.domain.enums.invent.subject

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class SubjectFilterField {
    NAME,
    ORGANIZATION,
    OWNER,
    PLACE;

    /**
     * The when is exhaustive without an else branch, so any new constant needs its own
     * enum_subjects_filter_field_* string before the file compiles.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return when (this) {
            NAME -> resourcesProvider.getString(R.string.enum_subjects_filter_field_name)
            ORGANIZATION -> resourcesProvider.getString(R.string.enum_subjects_filter_field_organization)
            OWNER -> resourcesProvider.getString(R.string.enum_subjects_filter_field_owner)
            PLACE -> resourcesProvider.getString(R.string.enum_subjects_filter_field_place)
        }
    }
}
