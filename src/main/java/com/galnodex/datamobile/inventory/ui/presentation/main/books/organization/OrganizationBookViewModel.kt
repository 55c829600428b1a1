/*
 * Declares what the organizations book screen needs from its view model: a paged list of
 * organizations, an input for the search text, and a single Failed event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.organization

import androidx.paging.PagingData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import kotlinx.coroutines.flow.Flow

/** The organizations book: a searchable paged list. */
abstract class OrganizationBookViewModel : AppViewModel<OrganizationBookViewModel.Event>() {

    /**
     * Each emission is a new PagingData that the screen collects to fill its list.
     */
    abstract val organizationsPagerFlow: Flow<PagingData<Organization>>

    /**
     * A call with the same text as the last one leaves the list unchanged.
     */
    abstract fun onSearchText(searchText: String?)

    sealed class Event : VMEvent {
        data class Failed(val failure: Failure) : Event()
    }
}
