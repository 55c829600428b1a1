/*
 * Gives a subject's display text for a list: its name, or its id when the name is null.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

internal object SubjectNameMapper : (Int, Subject) -> String {

    override fun invoke(index: Int, value: Subject): String {
        return value.name ?: value.id
    }

}
