/*
 * Defines the closed set of actions the owner book screen can emit, so a `when` over them must
 * handle every case. Object actions carry no data, while class actions carry the scanned barcode,
 * search text, filter list or owner they concern.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/** Actions of [OwnerBookScreen]. */
sealed class OwnerBookScreenAction : ScreenAction {
    data object Init : OwnerBookScreenAction()

    data class BarcodeScan(val barcodeData: BarcodeData) : OwnerBookScreenAction()

    /**
     * Nullable, so this action can carry no text at all as well as an empty string.
     */
    data class SetSearchText(val value: String?) : OwnerBookScreenAction()

    data object ShowSelectFilter : OwnerBookScreenAction()

    data class UpdateFilterItems(val items: List<OwnerFilterItem>) :
        OwnerBookScreenAction()

    /**
     * Carries the current filter list, which the editing destination would need as its starting
     * state.
     */
    data class NavigateToEditFilter(val filterItems: List<OwnerFilterItem>) :
        OwnerBookScreenAction()

    data class SelectOwnerOnNavigateBack(val owner: Owner) : OwnerBookScreenAction()

    /** A tapped owner: returned only when the screen was opened for selection. */
    data class SelectItem(val owner: Owner, val isSelectMode: Boolean) : OwnerBookScreenAction()
}
