/*
 * Three-valued setting, ALLOW, WITH_QUESTION or NOT_ALLOW, with an integer id for converting from
 * numbers and a localized label for display.
 */
package com.galnodex.datamobile.inventory.domain.enums.invent.subject

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class InventSubjectChangeEmployeeType(val id: Int) {
    ALLOW(0),
    WITH_QUESTION(1),
    NOT_ALLOW(2);

    /**
     * The labels come from the enum_invent_change_type_* strings, which the owner and place
     * variants also use, so editing them changes all three.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return when (this) {
            ALLOW -> resourcesProvider.getString(R.string.enum_invent_change_type_allow)
            WITH_QUESTION -> resourcesProvider.getString(R.string.enum_invent_change_type_with_question)
            NOT_ALLOW -> resourcesProvider.getString(R.string.enum_invent_change_type_not_allow)
        }
    }

    companion object {
        /**
         * Returns null for any id outside 0..2, for example getById(5).
         */
        fun getById(id: Int): InventSubjectChangeEmployeeType? {
            return entries.firstOrNull { it.id == id }
        }
    }
}
