/*
 * Renders one entry of a filter array as a checkable chip inside a lazy grid. The MutableState
 * passed in is shared by the grid's chips and holds the single selected filter.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter

@Composable
internal fun LazyGridItemScope.SubjectFilterChipItem(
    items: Array<SubjectsFilter>,
    index: Int,
    selectedItem: MutableState<SubjectsFilter?>,
    resourcesProvider: ResourcesProvider
) {
    // index must lie within items. The picked value is compared by equality with selectedItem, so
    // a null selection leaves every chip unchecked.
    val isActive = items[index]
    AppChip(
        modifier = Modifier.padding(4.dp),
        style = AppTheme.style.chip.checkable(selectedItem.value == isActive),
        text = isActive.stringValue(resourcesProvider),
        onClick = remember(isActive) {
            { selectedItem.value = isActive }
        }
    )
}
