/*
 * Draws one subject as a full-width title inside a column, showing the subject's name, or its id
 * when the name is null.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

internal class SubjectItemContent(private val subject: Subject) :
    @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) = with(scope) {
        TitleText(modifier = Modifier.fillMaxWidth(), text = subject.name ?: subject.id)
    }
}
