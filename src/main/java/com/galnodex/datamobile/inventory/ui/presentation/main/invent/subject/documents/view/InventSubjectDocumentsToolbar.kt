/*
 * Configures the shared toolbar for the documents screen of an inventory subject and draws the
 * filter controls used there. setupDocumentsToolbar is a plain function, not a composable: it
 * writes the title, visibility, scroll state and menu into the given AppToolbarState, then passes
 * a composable block to withAdditional. That block lays out the filter button and an add button in
 * one row. Each click becomes an InventSubjectDocumentsScreenAction sent to the action handler, so
 * the screen decides what happens. PreviewFilter keeps a selected status locally until its accept
 * button returns it through onApplyClick.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view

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
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenAction

/** Тулбар экрана документов объекта инвентаризации */
internal fun setupDocumentsToolbar(
    toolbarState: AppToolbarState,
    lazyListState: LazyListState,
    title: String,
    filter: DocListFilterStatus,
    countOfDocs: Int,
    resourcesProvider: ResourcesProvider,
    actionHandler: ScreenActionHandler<InventSubjectDocumentsScreenAction>
) {
    // These are assignments to shared toolbar state, so they overwrite whatever another screen set
    // before; call this each time the screen shows or its title, filter or count change.
    toolbarState.title = title
    toolbarState.visible = true
    // Binding the toolbar to the screen's list state lets the toolbar react to that list's
    // scrolling.
    toolbarState.scrollState = lazyListState
    // The menu click carries no options itself; it only asks the screen to show the toolbar menu
    // options.
    toolbarState.setupMenu(
        data = AppToolbarState.MenuData(
            visible = true,
            onClick = { actionHandler.handle(InventSubjectDocumentsScreenAction.ShowToolbarMenuOptions) }
        )
    )
    // The block runs later, during composition, so it captures filter, countOfDocs and the handler
    // as they were when this function was called.
    toolbarState.withAdditional {
        // SpaceBetween puts the filter button at the start of the row and the add button at the
        // end.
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
            // The label is the current filter's text from resourcesProvider, and the count badge
            // shows countOfDocs. This call passes false for isFilterHasData, so the small dot on
            // the filter icon stays hidden here.
            FilterButton(
                filterName = filter.stringValue(resourcesProvider),
                isFilterHasData = false,
                countOfDocs = countOfDocs
            ) { actionHandler.handle(InventSubjectDocumentsScreenAction.ShowSelectFilter) }
            // The 4 dp start padding keeps a gap between the add button and the filter button when
            // the row is tight.
            Box(
                modifier = Modifier.padding(start = 4.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // wrapContentWidth sizes the button to its icon and text instead of stretching it
                // across the remaining space.
                AppButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = resourcesProvider.getString(R.string.action_add),
                    enabled = true,
                    iconRes = R.drawable.icon_add,
                    style = AppTheme.style.button.outlined(size = ButtonSize.SMALL),
                    onClick = {
                        actionHandler.handle(
                            InventSubjectDocumentsScreenAction.NavigateToCreateDoc
                        )
                    }
                )
            }
        }
    }
}

/** Кнопка фильтра списка документов */
@Composable
private fun FilterButton(
    filterName: String,
    isFilterHasData: Boolean,
    countOfDocs: Int,
    onClick: () -> Unit
) {
    // The style is read once and used both for the button and for the icon's colours and size, so
    // the icon matches the button.
    val style = AppTheme.style.button.outlined(size = ButtonSize.SMALL)

    // The filter icon goes in the leading slot, and the document count sits in a badge in the
    // trailing slot.
    AppButton(
        text = filterName,
        enabled = true,
        onClick = onClick,
        icon = {
            ContentWithBadge(
                modifier = Modifier,
                content = {
                    ButtonIcon(
                        R.drawable.icon_filter,
                        style.textColor,
                        style.iconBackground,
                        style.size
                    )
                },
                badgeContent = {
                    if (isFilterHasData) {
                        // A 12 dp circle over the filter icon, drawn only when isFilterHasData is
                        // true.
                        Badge(
                            modifier = Modifier
                                .size(12.dp)
                                .clip(CircleShape),
                            backgroundColor = AppTheme.colors.relief.primaryVariant
                        )
                    }
                }
            )
        },
        trailingIcon = {
            Badge(
                modifier = Modifier.clip(CircleShape),
                backgroundColor = AppTheme.colors.material.secondaryVariant
            ) {
                // The count is shown as plain digits with no upper limit, so 99 shows as "99" and
                // 1000 shows as "1000".
                HintSmallText(
                    text = countOfDocs.toString(),
                    color = AppTheme.colors.material.primary,
                    modifier = Modifier.padding(2.dp)
                )
            }
        },
        style = style
    )
}

/**
 * The preview turns the dot on and uses a two-digit count so the badges can be checked.
 */
@Preview
@Composable
private fun FilterButtonPreview() {
    AppThemePreview {
        FilterButton(
            filterName = "Filter",
            isFilterHasData = true,
            countOfDocs = 99,
            onClick = {}
        )
    }
}

/** Выбор фильтра списка документов */
@Composable
private fun PreviewFilter(
    modifier: Modifier,
    status: DocListFilterStatus,
    onApplyClick: (DocListFilterStatus) -> Unit
) {
    // remember has no key here, so the selection starts from status on first composition only; a
    // later change to status does not reset a choice already made.
    val filterStateValue = remember { mutableStateOf(status) }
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
            // This lambda parameter hides the function's status parameter. Each enum entry gets
            // one equal-weight chip, and the chip that equals the current selection is drawn as
            // checked.
            DocListFilterStatus.entries.forEach { status ->
                AppChip(
                    modifier = Modifier
                        .padding(4.dp)
                        .weight(weight = 1f),
                    text = status.stringValue(resourcesProvider),
                    style = AppTheme.style.chip.checkable(checked = filterStateValue.value == status),
                    enabled = true,
                    onClick = { filterStateValue.value = status }
                )
            }
        }
        // Tapping a chip only changes the local state. Only this button reports the selected
        // status through onApplyClick.
        AppButton(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
            contentModifier = Modifier.fillMaxWidth(),
            text = resourcesProvider.getString(R.string.action_accept),
            style = AppTheme.style.button.positiveFilled(),
            onClick = { onApplyClick(filterStateValue.value) }
        )
    }
}

@Preview
@Composable
private fun PreviewFilterPreview() {
    AppThemePreview {
        // IN_WORK is passed as the starting status, so its chip shows as checked in the preview.
        PreviewFilter(
            modifier = Modifier.fillMaxWidth(),
            status = DocListFilterStatus.IN_WORK,
            onApplyClick = {}
        )
    }
}
