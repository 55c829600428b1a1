package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectFilterField
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

// Preview content: the screen filled with one sample item per filter field
internal val subjectFilterItemsPreviewContent: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    val viewModel = getPreviewViewModel()
    SubjectFilterItemsScreen(
        filterItems = listOf(
            SubjectFilterItem(1L, SubjectFilterField.NAME, "name"),
            SubjectFilterItem(2L, SubjectFilterField.ORGANIZATION, "organization"),
            SubjectFilterItem(3L, SubjectFilterField.OWNER, "owner"),
            SubjectFilterItem(4L, SubjectFilterField.PLACE, "place")
        ),
        viewModel = viewModel
    )
}
