/*
 * Renders one row of the paged subject list: it reads the subject at the given index, shows it as
 * a full-width SubjectItem whose click sends a NavigateToSubjectCard action with that subject's
 * id, and adds a themed spacer below it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookActionHandler

import androidx.paging.compose.LazyPagingItems

private class SubjectListItemContent(
    private val lazyItems: LazyPagingItems<Subject>,
    private val actionHandler: SubjectBookActionHandler
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        // A null entry, such as a placeholder that has not loaded yet, ends the row early, so
        // neither the item nor its spacer is drawn.
        val subject = lazyItems[index] ?: return@with

        SubjectItem(
            modifier = Modifier.fillMaxWidth(),
            subject = subject,
            onClick = {
                actionHandler.handle(SubjectBookScreenAction.NavigateToSubjectCard(subject.id))
            }
        )

        Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
    }
}
