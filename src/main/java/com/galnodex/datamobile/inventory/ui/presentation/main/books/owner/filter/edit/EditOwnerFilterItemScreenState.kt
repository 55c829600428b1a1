/*
 * Keeps the item being edited as Compose state, so the screen redraws when a new copy is set.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** The owner filter item being edited. */
class EditOwnerFilterItemScreenState(initialFilterItem: OwnerFilterItem) : BaseScreenState() {
    /**
     * Only updateFilterItem can set this, and it replaces the whole item, never single fields.
     */
    var filterItem: OwnerFilterItem by mutableStateOf(initialFilterItem)
        private set

    fun updateFilterItem(filterItem: OwnerFilterItem) {
        this.filterItem = filterItem
    }
}

/**
 * Remembered without a key, so only the first item passed in is used.
 */
@Composable
fun rememberEditOwnerFilterItemScreenState(filterItem: OwnerFilterItem): EditOwnerFilterItemScreenState =
    remember { EditOwnerFilterItemScreenState(filterItem) }
