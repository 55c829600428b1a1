/*
 * Search-source choice with a single option, IN_BASE, identified by id 0 and shown with a
 * localized label.
 */
package com.galnodex.datamobile.inventory.domain.enums.invent.subject

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class InventSubjectSearchType(val id: Int) {
    IN_BASE(0);

    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return when (this) {
            IN_BASE -> resourcesProvider.getString(R.string.enum_invent_subject_search_type_base)
        }
    }

    companion object {
        /**
         * Only id 0 resolves; every other value returns null.
         */
        fun getById(id: Int): InventSubjectSearchType? {
            return entries.firstOrNull { it.id == id }
        }
    }
}
