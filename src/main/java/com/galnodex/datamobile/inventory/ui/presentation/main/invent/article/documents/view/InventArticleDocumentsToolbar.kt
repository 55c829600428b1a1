/*
 * Builds the toolbar content for a screen listing an article's documents, plus the composables
 * that content uses. setupDocumentsToolbar writes title, visibility and scroll state into a shared
 * AppToolbarState, installs a menu callback, and registers an extra row holding a filter button
 * and an add button. Every click in that row is turned into an InventArticleDocumentsScreenAction
 * and passed to the action handler instead of being handled here. PreviewFilter keeps a local
 * choice among all DocListFilterStatus entries and reports it only when its accept button is
 * pressed. The preview functions render both composables with fixed sample values.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.badge.ContentWithBadge
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.text.HintSmallText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.theme.toolbarActionsContent
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.InventArticleDocumentsActionHandler

/**
 * Not a composable itself: it mutates the given toolbar state, and the lambda passed to
 * withAdditional captures filter, countOfDocs and the handler as they are at this call, so new
 * values appear only after the function runs again.
 */
fun setupDocumentsToolbar(
    toolbarState: AppToolbarState,
    lazyListState: LazyListState,
    title: String,
    filter: DocListFilterStatus,
    countOfDocs: Int,
    actionHandler: InventArticleDocumentsActionHandler,
    resourcesProvider: ResourcesProvider
) {
    // Plain assignments, so they replace whatever title, visibility and scroll state the toolbar
    // state held before.
    toolbarState.title = title
    toolbarState.visible = true
    toolbarState.scrollState = lazyListState

    // The menu button only emits ShowToolbarMenuOptions; which options appear is left to the
    // action handler.
    toolbarState.setupMenu(
        AppToolbarState.MenuData(visible = true, onClick = { //MARK: Menu button
            actionHandler.handle(InventArticleDocumentsScreenAction.ShowToolbarMenuOptions)
        })
    )

    toolbarState.withAdditional {//MARK: Additional
        //Additional toolbar region content
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.paddings.toolbarActionsContent.start,
                    top = AppTheme.paddings.toolbarActionsContent.top,
                    end = AppTheme.paddings.toolbarActionsContent.end
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // isFilterHasData is always false here, so the dot badge inside FilterButton never
            // shows from this toolbar and only the count badge appears.
            FilterButton(
                filterName = filter.stringValue(resourcesProvider = resourcesProvider),
                isFilterHasData = false,
                countOfDocs = countOfDocs,
                onClick = {
                    actionHandler.handle(InventArticleDocumentsScreenAction.ShowSelectFilter)
                }
            )

            // SpaceBetween pushes the two buttons to opposite edges; the 4.dp start padding keeps
            // a gap when the row is too narrow to separate them, and wrapContentWidth sizes the
            // add button to its label.
            Box(
                modifier = Modifier.padding(start = 4.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                AppButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = resourcesProvider.getString(R.string.action_add),
                    textVisibility = true,
                    style = AppTheme.style.button.outlined(
                        size = ButtonSize.SMALL
                    ),
                    iconRes = R.drawable.icon_add,
                    onClick = {
                        actionHandler.handle(InventArticleDocumentsScreenAction.NavigateToCreateDoc)
                    }
                )
            }
        }
    }
}

//MARK: - Filter button
@Composable
private fun FilterButton(
    filterName: String,
    isFilterHasData: Boolean,
    countOfDocs: Int,
    onClick: () -> Unit,
) {
    // The style is built once so the filter icon below reuses the button's textColor,
    // iconBackground and size and matches its text.
    val buttonStyle = AppTheme.style.button.outlined(
        size = ButtonSize.SMALL
    )
    AppButton(
        text = filterName,
        textVisibility = true,
        style = buttonStyle,
        onClick = onClick,
        icon = {
            ContentWithBadge(
                modifier = Modifier,
                badgeContent = {
                    if (isFilterHasData) {
                        // Small circular dot, BADGE_INDICATOR_SIZE wide, drawn over the filter
                        // icon.
                        Badge(
                            modifier = Modifier
                                .size(BADGE_INDICATOR_SIZE)
                                .clip(CircleShape),
                            backgroundColor = AppTheme.colors.relief.primaryVariant,
                        )
                    }
                },
                content = {
                    ButtonIcon(
                        R.drawable.icon_filter,
                        buttonStyle.textColor,
                        buttonStyle.iconBackground,
                        buttonStyle.size
                    )
                }
            )
        },
        trailingIcon = {
            Badge(
                modifier = Modifier.clip(CircleShape),
                backgroundColor = AppTheme.colors.material.secondaryVariant
            ) {
                // The count is printed without a limit or formatting, so 999 shows as three digits
                // and a negative number keeps its minus sign.
                HintSmallText(
                    text = countOfDocs.toString(),
                    modifier = Modifier.padding(2.dp),
                    color = AppTheme.colors.material.primary
                )
            }
        }
    )
}

//MARK: - Filter dialog
@Composable
private fun PreviewFilter(
    modifier: Modifier,
    activeCompletionStatus: DocListFilterStatus,
    onApplyClick: (DocListFilterStatus) -> Unit,
) {
    // remember has no key, so activeCompletionStatus is read only on first composition; a
    // different value passed later does not reset the current choice.
    val filterStatus = remember { mutableStateOf(activeCompletionStatus) }
    val resourcesProvider = LocalResources.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One chip per enum entry, each weighted 1f so the row is split evenly: with n entries
            // each chip gets about 1/n of the width minus its 4.dp padding. A chip shows as
            // checked when it equals the local choice, and tapping it changes only that local
            // state.
            DocListFilterStatus.entries.forEach { docsFilter ->
                AppChip(
                    modifier = Modifier
                        .padding(4.dp)
                        .weight(1f),
                    text = docsFilter.stringValue(resourcesProvider),
                    enabled = true,
                    style = AppTheme.style.chip.checkable(
                        checked = filterStatus.value == docsFilter
                    ),
                    onClick = { filterStatus.value = docsFilter }
                )
            }
        }

        // onApplyClick is called only here, with the current local choice, so leaving without
        // pressing accept reports nothing.
        AppButton(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
            contentModifier = Modifier.fillMaxWidth(),
            text = resourcesProvider.getString(R.string.action_accept),
            onClick = { onApplyClick(filterStatus.value) },
            style = AppTheme.style.button.positiveFilled()
        )
    }
}


/**
 * Diameter of the dot badge that FilterButton shows when isFilterHasData is true.
 */
private val BADGE_INDICATOR_SIZE = 12.dp
//MARK: - Preview
@Preview
@Composable
private fun FilterButtonPreview() {
    // The sample sets isFilterHasData to true so the dot badge is drawn, and uses 999 to show a
    // three-digit count badge.
    AppThemePreview {
        FilterButton(
            filterName = "Filter name",
            isFilterHasData = true,
            countOfDocs = 999,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun PreviewFilterPreview() {
    // IN_WORK is passed in so its chip starts out checked.
    AppThemePreview {
        PreviewFilter(
            modifier = Modifier,
            activeCompletionStatus = DocListFilterStatus.IN_WORK,
            onApplyClick = {}
        )
    }
}
