/*
 * Fills a lazy grid with one checkable chip per SubjectsFilter value, working as a single-choice
 * selector backed by a caller-owned MutableState. Tapping a chip writes its filter into that
 * state. The write recomposes the chips, so only the matching one shows as checked.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.style.chip.ChipStyles
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter

internal class SubjectFilterGridContent(
    private val selectedItem: MutableState<SubjectsFilter>,
    private val resourcesProvider: ResourcesProvider
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Chips follow the declaration order of the enum entries.
        scope.items(SubjectsFilter.entries.toTypedArray()) { filter ->
            AppChip(
                modifier = Modifier.padding(4.dp),
                text = filter.stringValue(resourcesProvider),
                onClick = remember(filter) { { selectedItem.value = filter } },
                style = AppTheme.style.chip.checkable(
                    checked = selectedItem.value == filter,
                ),
                enabled = true,
            )
        }
    }

}
