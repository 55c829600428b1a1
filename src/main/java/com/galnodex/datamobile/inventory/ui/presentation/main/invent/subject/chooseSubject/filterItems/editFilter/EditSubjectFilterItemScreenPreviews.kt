/*
 * Shows the edit-filter screen in a Compose preview, wrapped in the app's preview theme and fed a
 * fixed sample item that filters by name with an empty value.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectFilterField
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview

//region ==================== PREVIEWS ====================

@Composable
@Preview
private fun EditSubjectFilterItemScreenPreview() = AppThemePreview {
    EditSubjectFilterItemScreen(
        filterItem = SubjectFilterItem(
            id = 1,
            filterBy = SubjectFilterField.NAME,
            filterValue = ""
        ),
        viewModel = object : EditSubjectFilterItemViewModel() {
            // The anonymous view model overrides changeFilterData and saveFilter with empty
            // bodies, so edits and saves made in the preview reach no data.
            override fun changeFilterData(filterItem: SubjectFilterItem) {}
            override fun saveFilter(filterItem: SubjectFilterItem) {}
        }
    )
}

//endregion ==================== PREVIEWS ====================
