/*
 * Backs the organizations book with a database paging source. The pager adapter asks the
 * repository for a source filtered by the current searchText. Each entity page is mapped to the
 * Organization model and cached in viewModelScope. onSearchText stores the new text and then
 * refreshes, so the next source reads it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.organization

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.fromDbEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OrganizationBookViewModelImpl(
    organizationDbRepository: OrganizationDbRepository,
) : OrganizationBookViewModel() {

    /**
     * This field is read when the adapter builds a source, so it must be set before refresh is
     * called.
     */
    private var searchText: String? = null

    /**
     * Loads 150 rows first, then 150 rows per page.
     */
    private val organizationsPagerAdapter: PagerAdapter<OrganizationDbEntity> = ListPagerAdapter(
        initialLoadSize = 150,
        pageSize = 150,
        coroutineScope = viewModelScope,
        updatePagingSource = { organizationDbRepository.getPagingSource(searchText) }
    )

    /**
     * cachedIn keeps the mapped pages in viewModelScope, so collecting again does not reload them.
     */
    override val organizationsPagerFlow: Flow<PagingData<Organization>> = organizationsPagerAdapter.flow.map { data ->
        data.map { it.fromDbEntity() }
    }.cachedIn(viewModelScope)

    override fun onSearchText(searchText: String?) {
        // Equal text, including null against null, skips the refresh. For example, setting "ab"
        // twice reloads the list only once.
        if (this.searchText != searchText) {
            this.searchText = searchText
            organizationsPagerAdapter.refresh()
        }
    }
}
