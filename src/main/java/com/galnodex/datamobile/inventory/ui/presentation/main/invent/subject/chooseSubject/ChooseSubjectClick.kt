/*
 * Click handler bound to one subject: invoking it with no arguments tells the view model that this
 * subject was chosen.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

internal class ChooseSubjectClick(
    private val viewModel: ChooseSubjectViewModel,
    private val subject: Subject
) : Function0<Unit> {
    override fun invoke() {
        viewModel.chooseSubject(subject)
    }
}
