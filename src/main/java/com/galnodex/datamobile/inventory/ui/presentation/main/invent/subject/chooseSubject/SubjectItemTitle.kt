/*
 * Shows a subject's title as full-width title text inside a column.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

@Composable
internal fun ColumnScope.SubjectItemTitle(
    item: Subject
) {
    // A null name falls back to the id, so an unnamed subject still gets a visible title. An empty
    // name is not null, so it is shown as it is.
    TitleText(
        text = item.name ?: item.id,
        modifier = Modifier.fillMaxWidth()
    )
}
