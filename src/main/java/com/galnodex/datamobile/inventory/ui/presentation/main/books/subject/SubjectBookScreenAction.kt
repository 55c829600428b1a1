/*
 * Lists the actions of the subject book screen as one closed set, with plain objects for actions
 * that carry nothing and data classes holding the menu items, subjects, subject id, filter items
 * or filter an action needs. Because the class is sealed, a when expression over it must cover
 * every case, so a new action surfaces at each place that handles these actions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class SubjectBookScreenAction : ScreenAction {
    data object Init : SubjectBookScreenAction()
    data object NavigateToEditFilter : SubjectBookScreenAction()
    data object ShowSelectFilter : SubjectBookScreenAction()
    data object UnloadAllChanges : SubjectBookScreenAction()
    data object UnloadAllImages : SubjectBookScreenAction()
    data class ShowScreenMenu(val items: List<SubjectBookAdditionalMenuItem>) : SubjectBookScreenAction()
    /**
     * Carries whole Subject models rather than just their ids.
     */
    data class ShowSelectSubjectsForOpen(val subjects: List<Subject>) : SubjectBookScreenAction()
    /**
     * Holds only the id, not the Subject itself.
     */
    data class NavigateToSubjectCard(val subjectId: String) : SubjectBookScreenAction()
    data class UpdateFilterItems(val filterItems: List<SubjectFilterItem>) : SubjectBookScreenAction()
    data object ShowConfirmToUnloadAllImages : SubjectBookScreenAction()
    data class SetFilter(val filter: SubjectsFilter) : SubjectBookScreenAction()
}
