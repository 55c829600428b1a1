/*
 * Two selectable filter fields, NAME and ORGANIZATION, each resolving to its own localized
 * caption.
 */
package com.galnodex.datamobile.inventory.domain.enums.invent.subject

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class PlaceFilterField {
    NAME,
    ORGANIZATION;

    /**
     * The when has no else branch, so a new constant won't compile until it gets a label.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return when (this) {
            NAME -> resourcesProvider.getString(R.string.enum_place_filter_field_name)
            ORGANIZATION -> resourcesProvider.getString(R.string.enum_place_filter_field_organization)
        }
    }
}
