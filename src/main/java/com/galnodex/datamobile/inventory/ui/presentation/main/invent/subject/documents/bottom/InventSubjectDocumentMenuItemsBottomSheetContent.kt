/*
 * Renders the action buttons of a bottom sheet for a document list, choosing one of three
 * two-button menus by the list's filter status. The entry composable dispatches on the status, and
 * each private variant lays out full-width buttons in a column. Titles come from the menu enum
 * values through the resources provider, and the clicked enum value is handed back through
 * onItemClick. The caller decides what each value does, since nothing here keeps state or performs
 * the action itself.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.CompletedMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.FinishedMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InWorkMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InventSubjectDocItemMenuItem

/**
 * The content depends only on filter, so a status change recomposes into a different menu. The
 * callback receives values from three menu enums that share the InventSubjectDocItemMenuItem type,
 * so a receiver can tell the menus apart by matching on the concrete type.
 */
@Composable
fun InventSubjectDocumentMenuItemsBottomSheetContent(
    filter: DocListFilterStatus,
    resourcesProvider: ResourcesProvider,
    onItemClick: (InventSubjectDocItemMenuItem) -> Unit
) {
    when(filter) {
        DocListFilterStatus.IN_WORK -> InWorkBottomMenuContent(resourcesProvider, onItemClick)
        DocListFilterStatus.COMPLETED -> CompletedBottomMenuContent(resourcesProvider, onItemClick)
        // UNLOADED maps to the FinishedMenuItem menu, so its actions arrive as FinishedMenuItem
        // values. Any other status falls to the else branch and renders nothing, leaving the sheet
        // empty.
        DocListFilterStatus.UNLOADED -> FinishedBottomMenuContent(resourcesProvider, onItemClick)
        else -> {}
    }
}

/**
 * Delete comes first with the negative outlined style and unload second with the positive filled
 * style, because declaration order in the column is the on-screen order from top to bottom.
 */
@Composable
private fun InWorkBottomMenuContent(
    provider: ResourcesProvider,
    onItemClick: (InventSubjectDocItemMenuItem) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each lambda passes a fixed enum constant, so the title shown and the value reported come
        // from the same constant.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = InWorkMenuItem.DELETE.getTitle(provider),
            style = AppTheme.style.button.negativeOutlined(),
            onClick = { onItemClick(InWorkMenuItem.DELETE) }
        )

        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = InWorkMenuItem.UNLOAD.getTitle(provider),
            style = AppTheme.style.button.positiveFilled(),
            onClick = { onItemClick(InWorkMenuItem.UNLOAD) }
        )
    }
}

/**
 * Shown for UNLOADED documents: a negative delete and a primary continue, both reported as
 * FinishedMenuItem values.
 */
@Composable
private fun FinishedBottomMenuContent(
    provider: ResourcesProvider,
    onItemClick: (InventSubjectDocItemMenuItem) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = FinishedMenuItem.DELETE.getTitle(provider),
            style = AppTheme.style.button.negativeOutlined(),
            onClick = { onItemClick(FinishedMenuItem.DELETE) }
        )

        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = FinishedMenuItem.CONTINUE.getTitle(provider),
            style = AppTheme.style.button.primaryFilled(),
            onClick = { onItemClick(FinishedMenuItem.CONTINUE) }
        )
    }
}

/**
 * Shown for COMPLETED documents, this is the only menu without a delete action. Continue uses the
 * plain outlined style, and unload keeps the positive filled style used in the in-work menu.
 */
@Composable
private fun CompletedBottomMenuContent(
    provider: ResourcesProvider,
    onItemClick: (InventSubjectDocItemMenuItem) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = CompletedMenuItem.CONTINUE.getTitle(provider),
            style = AppTheme.style.button.outlined(),
            onClick = { onItemClick(CompletedMenuItem.CONTINUE) }
        )

        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = CompletedMenuItem.UNLOAD.getTitle(provider),
            style = AppTheme.style.button.positiveFilled(),
            onClick = { onItemClick(CompletedMenuItem.UNLOAD) }
        )
    }
}
