/*
 * Selectable filter fields NAME, ORGANIZATION and PLACE, each turned into a localized caption
 * through ResourcesProvider.
 */
package com.galnodex.datamobile.inventory.domain.enums.invent.subject

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * Unlike the change-type enums, this carries no explicit id, so the name or ordinal is its only
 * built-in key; renaming or reordering constants changes those keys.
 */
enum class OwnerFilterField {
    NAME,
    ORGANIZATION,
    PLACE;

    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return when (this) {
            NAME -> resourcesProvider.getString(R.string.enum_owner_filter_field_name)
            ORGANIZATION -> resourcesProvider.getString(R.string.enum_owner_filter_field_organization)
            PLACE -> resourcesProvider.getString(R.string.enum_owner_filter_field_place)
        }
    }
}
