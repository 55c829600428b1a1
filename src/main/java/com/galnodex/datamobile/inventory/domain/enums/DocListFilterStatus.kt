/*
 * Defines the three status filters of the inventory document list. Each status supplies a filter
 * label and the text shown when that filter matches no documents.
 */
package com.galnodex.datamobile.inventory.domain.enums

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class DocListFilterStatus {
    IN_WORK,
    COMPLETED,
    UNLOADED;

    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return when (this) {
            IN_WORK -> resourcesProvider.getString(R.string.title_invent_docs_list_filter_in_work)
            COMPLETED -> resourcesProvider.getString(R.string.title_invent_docs_list_filter_completed)
            UNLOADED -> resourcesProvider.getString(R.string.title_invent_docs_list_filter_unloaded)
        }
    }

    /**
     * Returns the empty-list message for the same status. Both whens are exhaustive, so a new
     * status must add strings to each.
     */
    fun stringValueEmptyMessage(resourcesProvider: ResourcesProvider): String {
        return when (this) {
            IN_WORK -> resourcesProvider.getString(R.string.title_invent_docs_list_no_in_work)
            COMPLETED -> resourcesProvider.getString(R.string.title_invent_docs_list_no_completed)
            UNLOADED -> resourcesProvider.getString(R.string.title_invent_docs_list_no_unloaded)
        }
    }
}
