/*
 * Renders the action buttons of a bottom sheet for an inventory article document, picking the
 * button set from the document list's filter status. The public composable only dispatches: each
 * of three statuses maps to one private composable, and that composable lays out two full-width
 * buttons in a column. Every button reads its title through getTitle with the shared
 * ResourcesProvider. A click hands the chosen enum constant to the single onItemClick callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.bottom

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
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InWorkMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

/**
 * One callback serves all three groups, and DELETE, CONTINUE and UNLOAD each occur in two of them.
 * The handler must therefore tell InWorkMenuItem, CompletedMenuItem and FinishedMenuItem constants
 * apart by their type, not only by their name.
 */
@Composable
fun InventArticleDocumentMenuItemsBottomSheetContent(
    filter: DocListFilterStatus,
    resourcesProvider: ResourcesProvider,
    onItemClick: (InventArticleDocItemMenuItem) -> Unit,
) {
    // Any status other than these three falls to the empty else branch, so the sheet then shows no
    // buttons at all.
    when (filter) {
        DocListFilterStatus.IN_WORK -> {
            InWorkBottomMenuContent(
                resourcesProvider = resourcesProvider,
                onItemClick = onItemClick
            )
        }

        DocListFilterStatus.COMPLETED -> {
            CompletedBottomMenuContent(
                resourcesProvider = resourcesProvider,
                onItemClick = onItemClick
            )
        }

        // The UNLOADED status uses the FinishedMenuItem set, offering delete and continue.
        DocListFilterStatus.UNLOADED -> {
            FinishedBottomMenuContent(
                resourcesProvider = resourcesProvider,
                onItemClick = onItemClick
            )
        }

        else -> {}
    }


}

/**
 * The Column stacks buttons top to bottom in the order they are declared, so the destructive
 * delete action appears above unload.
 */
@Composable
private fun InWorkBottomMenuContent(
    resourcesProvider: ResourcesProvider,
    onItemClick: (InventArticleDocItemMenuItem) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every button in this file uses the same full-width modifier with the theme's content
        // padding, so the stacked buttons line up with even spacing.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = InWorkMenuItem.DELETE.getTitle(resourcesProvider),
            style = AppTheme.style.button.negativeOutlined(),
            onClick = { onItemClick(InWorkMenuItem.DELETE) }
        )

        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = InWorkMenuItem.UNLOAD.getTitle(resourcesProvider),
            style = AppTheme.style.button.positiveFilled(),
            onClick = { onItemClick(InWorkMenuItem.UNLOAD) }
        )
    }
}

@Composable
private fun FinishedBottomMenuContent(
    resourcesProvider: ResourcesProvider,
    onItemClick: (InventArticleDocItemMenuItem) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = FinishedMenuItem.DELETE.getTitle(resourcesProvider),
            style = AppTheme.style.button.negativeOutlined(),
            onClick = { onItemClick(FinishedMenuItem.DELETE) }
        )

        // Continue is primaryFilled in this group, while the completed group shows continue as an
        // outlined button.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = FinishedMenuItem.CONTINUE.getTitle(resourcesProvider),
            style = AppTheme.style.button.primaryFilled(),
            onClick = { onItemClick(FinishedMenuItem.CONTINUE) }
        )
    }
}

@Composable
private fun CompletedBottomMenuContent(
    resourcesProvider: ResourcesProvider,
    onItemClick: (InventArticleDocItemMenuItem) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The completed group has no delete option, only continue followed by unload.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = CompletedMenuItem.CONTINUE.getTitle(resourcesProvider),
            style = AppTheme.style.button.outlined(),
            onClick = { onItemClick(CompletedMenuItem.CONTINUE) }
        )

        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = CompletedMenuItem.UNLOAD.getTitle(resourcesProvider),
            style = AppTheme.style.button.positiveFilled(),
            onClick = { onItemClick(CompletedMenuItem.UNLOAD) }
        )
    }
}
