/*
 * Keeps one edit-filter state per composition; remember has no keys, so the first filterItem is
 * kept and later arguments are ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem

@Composable
fun rememberEditSubjectFilterItemScreenState(filterItem: SubjectFilterItem): EditSubjectFilterItemScreenState =
    remember { EditSubjectFilterItemScreenStateImpl(filterItem) }
