/*
 * Callback for a filter picker that stores the chosen document-list filter status in shared
 * Compose state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.MutableState

import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus

internal class ShowSelectFilterSetter(
    private val selectedFilter: MutableState<DocListFilterStatus>
) : (Int?, DocListFilterStatus) -> Unit {

    override fun invoke(position: Int?, value: DocListFilterStatus) {
        // Writing the MutableState makes Compose recompose whatever reads selectedFilter.
        selectedFilter.value = value
    }
}
