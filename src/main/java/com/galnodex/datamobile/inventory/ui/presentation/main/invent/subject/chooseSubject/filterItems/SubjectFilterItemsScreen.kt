/*
 * Shows the list of subject filter items, and lets the user add, edit and delete them before
 * returning the list to the previous screen. The incoming items go to the view model through Koin
 * parameters. View model events reach the screen state through handleEvent, and the screen state's
 * filterItems is what the list draws and what Apply sends back. An edited or new item comes back
 * from the edit screen under the saved-state key "subject_filter_updated".
 * handleChooseSubjectResultState removes that key and passes the item to addOrUpdateFilterItem.
 * The footer either sends back the current list or an empty one.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.DismissDirection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.SavedStateHandle
import androidx.compose.ui.tooling.preview.Preview
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeCardListItem
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeItem
import com.galnodex.component.ui.element.rewealswipe.rememberRevealSwipeState
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectFilterField
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.provider.ResourcesProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Composable-функция для экрана списка фильтров субъекта.
 */
@Composable
fun SubjectFilterItemsScreen(
    savedState: SavedStateHandle? = null,
    filterItems: List<SubjectFilterItem>,
    viewModel: SubjectFilterItemsViewModel = koinViewModel(
        parameters = { parametersOf(filterItems.toMutableList()) }
    )
) {
    // Toolbar state, resources and navigator come from composition locals, so this screen must be
    // hosted inside the app theme that provides them.
    val toolbarState = LocalToolbarState.current
    val resourcesProvider  = LocalResources.current
    val navigator = LocalNavigator.current
    val lazyListState = rememberLazyListState()
    val scope: CoroutineScope = rememberCoroutineScope()
    val screenState = rememberSubjectFilterItemsScreenState()

    screenState.apply {
        // A LaunchedEffect keyed on Unit runs once when the screen enters composition, not on
        // every recomposition, so the toolbar is configured a single time.
        LaunchedEffect(Unit) {
            // The add lambda reads screenState.filterItems when it is clicked, not when the
            // toolbar is set up. With ids 2 and 7 the new item gets 8, and an empty list gives 1.
            setupToolbar(
                toolbarState = toolbarState,
                resourcesProvider = resourcesProvider,
                scrollState = lazyListState,
                onAddFilterClick = {
                    // A new item takes the next free id, so it is added, not put over another.
                    val id = (screenState.filterItems.maxOfOrNull { it.id } ?: 0L) + 1
                    navigator.navigate(AppDestinations.Main.Books.Subjects.SubjectFilters.EditSubjectFilter.data(
                        SubjectFilterItem(id, SubjectFilterField.NAME, "")))
                },
            )
        }

        // Events are collected for as long as the screen stays in composition. Notification events
        // are dropped by the empty lambda.
        LaunchedEffect(Unit) {
            viewModel.eventFlow.collect {
                screenState.handleEvent(event = it, notificationEvent = {})
            }
        }

        // Results from the edit screen are watched only when a SavedStateHandle is passed; the
        // preview passes none.
        savedState?.apply {
            LaunchedEffect(Unit) {
                // The flow starts at null and null values are skipped, so only a stored
                // SubjectFilterUpdated result reaches the handler.
                getStateFlow<NavigatorResult.SubjectFilterUpdated?>("subject_filter_updated", null).collect { result ->
                    result?.let {
                        handleChooseSubjectResultState(
                            savedState = savedState,
                            subjectFilterUpdatedResult = it,
                            viewModel = viewModel,
                        )
                    }
                }
            }
        }

        // This effect is declared after the event collector, so the collector's effect is launched
        // first in composition order.
        LaunchedEffect(Unit) {
            viewModel.initialize()
        }
    }

    // Apply returns the screen state's current list. Reset returns an empty list, so the caller
    // gets no filters. Delete goes through the view model, while edit opens the edit screen with
    // the tapped item.
    SubjectFilterItemsScreenContent(
        lazyListState = lazyListState,
        scope = scope,
        state = screenState,
        onSaveDataClicked = {
            navigator.navigateUp(NavigatorResult.SubjectFiltersListUpdated(screenState.filterItems))
        },
        onResetDataClicked = {
            navigator.navigateUp(NavigatorResult.SubjectFiltersListUpdated(listOf()))
        },
        onEditItemClicked = {
            navigator.navigate(AppDestinations.Main.Books.Subjects.SubjectFilters.EditSubjectFilter.data(it))
        },
        onDeleteItemClicked = {
            viewModel.deleteFilter(it)
        }
    )
}

@Composable
private fun SubjectFilterItemsScreenContent(
    lazyListState: LazyListState,
    scope: CoroutineScope,
    state: SubjectFilterItemsScreenState,
    onSaveDataClicked: () -> Unit,
    onResetDataClicked: () -> Unit,
    onEditItemClicked: (item: SubjectFilterItem) -> Unit,
    onDeleteItemClicked: (item: SubjectFilterItem) -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The two references link the list and the footer in the ConstraintLayout.
        val (
            content,
            footer
        ) = createRefs()

        Content(
            modifier = Modifier
                .padding(AppTheme.paddings.content.values())
                .constrainAs(content) {
                    // The footer reference is handed to the constraint helper, so the list is
                    // placed relative to the footer.
                    ContentAboveFooterConstraints(footer).invoke(this)
                },
            state = state,
            lazyListState = lazyListState,
            scope = scope,
            onEditItemClicked = onEditItemClicked,
            onDeleteItemClicked = onDeleteItemClicked,
        )

        FooterContent(
            modifier = Modifier
                .background(color = AppTheme.colors.backgroundSecondary)
                .padding(AppTheme.paddings.content.values())
                .constrainAs(footer) {
                    // The footer gets its own background and padding, separate from the list
                    // content.
                    BottomAlignedConstraints(this)
                },
            onSaveDataClicked = onSaveDataClicked,
            onResetDataClicked = onResetDataClicked,
        )
    }
}

@Composable
private fun Content(
    modifier: Modifier,
    state: SubjectFilterItemsScreenState,
    lazyListState: LazyListState,
    scope: CoroutineScope,
    onEditItemClicked: (item: SubjectFilterItem) -> Unit,
    onDeleteItemClicked: (item: SubjectFilterItem) -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            state = lazyListState,
        ) {
            // No key is given to items, so each row's remembered swipe state is tied to its index,
            // not to the filter item.
            items(state.filterItems) { filterItem ->
                DocFilterItemCard(
                    modifier = Modifier,
                    scope = scope,
                    item = filterItem,
                    onEditItemClicked = { item ->
                        onEditItemClicked(item)
                    },
                    onDeleteItemClicked = { item ->
                        onDeleteItemClicked(item)
                    },
                )
            }
        }
    }
}

@Composable
private fun DocFilterItemCard(
    modifier: Modifier,
    scope: CoroutineScope,
    item: SubjectFilterItem,
    onEditItemClicked: (item: SubjectFilterItem) -> Unit,
    onDeleteItemClicked: (item: SubjectFilterItem) -> Unit,
) {
    // Only an end-to-start swipe reveals the delete action.
    val state = rememberRevealSwipeState(
        directions = setOf(DismissDirection.EndToStart)
    )

    RevealSwipeCardListItem(
        modifier = modifier,
        state = state,
        items = listOf(
            RevealSwipeItem(
                icon = R.drawable.icon_delete,
                backgroundColor = AppTheme.colors.negativeBackground,
                contentColor = AppTheme.colors.material.error,
                onClick = {
                    scope.launch {
                        state.reset()
                    }
                    onDeleteItemClicked(item)
                }
            ),
        ),
    ) {
        // Tapping the card passes its item to the edit callback.
        DocFilterItemContent(
            item = item,
            onClick = { onEditItemClicked(item) }
        )
    }
}

@Composable
private fun DocFilterItemContent(
    item: SubjectFilterItem,
    onClick: (item: SubjectFilterItem) -> Unit,
) {
    val resourcesProvider: ResourcesProvider = LocalResources.current

    CardListItem(
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            onClick(item)
        }
    ) {
        AppCardBox {
            // The title is the field's display text from filterBy.stringValue, and the subtitle is
            // the raw filter value.
            TitleSubtitleView(
                modifier = Modifier.fillMaxWidth(),
                title = item.filterBy.stringValue(resourcesProvider),
                subtitle = item.filterValue,
            )
        }
    }
}

@Composable
private fun FooterContent(
    modifier: Modifier,
    onSaveDataClicked: () -> Unit,
    onResetDataClicked: () -> Unit,
) {
    val resourcesProvider: ResourcesProvider = LocalResources.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both buttons have weight 1f, so they split the row width equally. Reset uses the
        // negative outlined style, and Apply uses the positive filled one.
        AppButton(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .weight(1f),
            text = resourcesProvider.getString(R.string.action_reset),
            onClick = onResetDataClicked,
            style = AppTheme.style.button.negativeOutlined()
        )
        AppButton(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .weight(1f),
            text = resourcesProvider.getString(R.string.action_apply),
            onClick = onSaveDataClicked,
            style = AppTheme.style.button.positiveFilled()
        )
    }
}

/**
 * Not a composable; it sets fields on the shared toolbar state. The additional content block is
 * drawn by whatever renders the toolbar.
 */
private fun setupToolbar(
    toolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    scrollState: ScrollableState,
    onAddFilterClick: () -> Unit,
) {
    toolbarState.apply {
        title = resourcesProvider.getString(R.string.title_filter)
        visible = true
        // The parameter has the same name as the property, so "this." is needed to assign the
        // state's field.
        this.scrollState = scrollState
        withAdditional {
            ToolBarAdditionalContent(
                onAddFilterClick = onAddFilterClick
            )
        }
    }
}

@Composable
private fun ToolBarAdditionalContent(
    onAddFilterClick: () -> Unit,
) {
    // One style value sets both the button and its icon, so the icon's tint, background and size
    // match the button.
    val style = AppTheme.style.button.outlined(ButtonSize.SMALL)
    val resourcesProvider: ResourcesProvider = LocalResources.current

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.End,
        verticalArrangement =  Arrangement.Top
    ) {
        AppButton(
            modifier = Modifier
                .padding(horizontal = AppTheme.paddings.content.start),
            text = resourcesProvider.getString(R.string.action_add),
            enabled = true,
            onClick = onAddFilterClick,
            icon = {
                ButtonIcon(
                    resId = R.drawable.icon_add,
                    tint = style.textColor,
                    backgroundColor = style.iconBackground,
                    size = style.size,
                )
            },
            style = style
        )
    }
}

/**
 * The key is removed before the item is forwarded, so a stored result is not applied again. The
 * key string must match the one collected in SubjectFilterItemsScreen.
 */
internal fun handleChooseSubjectResultState(savedState: SavedStateHandle?, subjectFilterUpdatedResult: NavigatorResult.SubjectFilterUpdated, viewModel: SubjectFilterItemsViewModel) {
    savedState?.remove<NavigatorResult.SubjectFilterUpdated?>("subject_filter_updated")
    viewModel.addOrUpdateFilterItem(subjectFilterUpdatedResult.filterItem)
}

// #region Preview

internal fun getPreviewViewModel() = object : SubjectFilterItemsViewModel() {
    override fun addOrUpdateFilterItem(item: SubjectFilterItem) {}

    override fun deleteFilter(item: SubjectFilterItem) {}

    override fun initialize() {}
}

@Preview
@Composable
private fun SubjectFilterItemsScreenPreview() {
    AppThemePreview {
        // An empty list and no saved state mean the preview skips the result listener and shows
        // the screen with no starting items.
        SubjectFilterItemsScreen(
            filterItems = listOf(),
            viewModel = getPreviewViewModel(),
        )
    }
}
// #endregion
