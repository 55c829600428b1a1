/*
 * Shows an editable list of place filter items, with a reset/apply footer and an add button placed
 * in the shared toolbar. PlaceFilterItemsScreen wires a view model, a remembered screen state and
 * two handlers. User gestures become PlaceFilterItemsScreenAction values for the action handler,
 * and view model events go to the event handler that owns the screen state. The generic content,
 * card and footer composables see only a FilterItemsActions bundle, so they do not depend on the
 * item type. A PlaceFilterUpdated value stored in the SavedStateHandle is collected and handed to
 * a collector built around the same action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DismissDirection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.SavedStateHandle
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeCardListItem
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeItem
import com.galnodex.component.ui.element.rewealswipe.rememberRevealSwipeState
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.handler.rememberPlaceFilterItemsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.handler.rememberPlaceFilterItemsViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * What the cards, the footer and the toolbar's add button do with items of type T; the owner
 * filter screen shows its items through the same composables below.
 */
internal class FilterItemsActions<T>(
    val add: () -> Unit,
    val edit: (T) -> Unit,
    val delete: (T) -> Unit,
    val reset: () -> Unit,
    val save: () -> Unit,
    val details: @Composable (item: T, resourcesProvider: ResourcesProvider) -> Unit,
)

/**
 * Entry composable for the place filter list. When no view model is passed, Koin resolves one with
 * the incoming items copied into a mutable list as its parameter. When a view model is passed, as
 * the preview does, that default expression is never evaluated.
 */
@Composable
fun PlaceFilterItemsScreen(
    savedState: SavedStateHandle? = null,
    filterItems: List<PlaceFilterItem>,
    viewModel: PlaceFilterItemsViewModel = koinViewModel { parametersOf(filterItems.toMutableList()) },
) {
    val toolbarState = LocalToolbarState.current
    val resourcesProvider = LocalResources.current
    val navigator = LocalNavigator.current
    val scrollState = rememberLazyListState()
    val screenState = rememberPlaceFilterItemsScreenState()
    val actionHandler = rememberPlaceFilterItemsActionHandler(
        model = viewModel,
        state = screenState,
        navigator = navigator,
    )
    val modelEventHandler = rememberPlaceFilterItemsViewModelEventHandler(
        state = screenState,
    )
    // Keyed on actionHandler, so the lambdas are rebuilt only when the handler instance changes;
    // details ignores the handler and always renders DocFilterItemDetails.
    val actions = remember(actionHandler) {
        FilterItemsActions<PlaceFilterItem>(
            add = { actionHandler.handle(PlaceFilterItemsScreenAction.NavigateToAddNewItem) },
            edit = { actionHandler.handle(PlaceFilterItemsScreenAction.NavigateToEditItem(item = it)) },
            delete = { actionHandler.handle(PlaceFilterItemsScreenAction.DeleteItem(item = it)) },
            reset = { actionHandler.handle(PlaceFilterItemsScreenAction.ResetAllFiltersAndExit) },
            save = { actionHandler.handle(PlaceFilterItemsScreenAction.SaveFiltersAndExit) },
            details = { item, resources -> DocFilterItemDetails(item, resources) },
        )
    }

    // Runs once each time the screen enters composition, so the shared toolbar is taken over with
    // this screen's title, scroll state and add button. It captures actions.add only from that
    // first composition.
    LaunchedEffect(Unit) {
        setupToolbar(
            toolbarState = toolbarState,
            resourcesProvider = resourcesProvider,
            scrollState = scrollState,
            onAdd = actions.add,
        )
    }

    LaunchedEffect(Unit) {
        // The collection lives as long as this effect stays in composition, and events reach the
        // handler in the order the flow emits them.
        viewModel.eventFlow.collect { event -> modelEventHandler.handle(event) }
    }

    // The preview passes no SavedStateHandle, so in that case no result collection is started at
    // all.
    if (savedState != null) {
        LaunchedEffect(Unit) {
            // With initialValue null, the collector also receives null whenever the key holds
            // nothing, so it must accept a nullable PlaceFilterUpdated.
            savedState.getStateFlow<NavigatorResult.PlaceFilterUpdated?>(
                key = "place_filter_updated",
                initialValue = null,
            )
                .collect(
                    PlaceFilterItemsSavedStateCollector(
                        handle = savedState,
                        actionHandler = actionHandler,
                    )
                )
        }
    }

    // Declared after the event and saved-state effects, so their coroutines are launched before
    // Initialize is dispatched.
    LaunchedEffect(Unit) {
        actionHandler.handle(PlaceFilterItemsScreenAction.Initialize)
    }

    FilterItemsScreenContent(
        scrollState = scrollState,
        filterItems = screenState.filterItems,
        actions = actions,
    )
}

/**
 * Generic layout shared with other filter screens: a scrolling list above a footer pinned to the
 * bottom.
 */
@Composable
internal fun <T> FilterItemsScreenContent(
    scrollState: LazyListState,
    filterItems: List<T>,
    actions: FilterItemsActions<T>,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        val (content, footer) = createRefs()

        Content(
            modifier = Modifier
                .padding(AppTheme.paddings.content.values())
                .constrainAs(content) {
                    // The top and bottom links, together with fillToConstraints, make the list's
                    // height exactly the space between the parent top and the footer top. The list
                    // therefore scrolls instead of running under the buttons.
                    top.linkTo(parent.top)
                    bottom.linkTo(footer.top)
                    height = Dimension.fillToConstraints
                },
            filterItems = filterItems,
            actions = actions,
            scrollState = scrollState,
        )

        FooterContent(
            modifier = Modifier
                .background(AppTheme.colors.backgroundSecondary)
                .padding(AppTheme.paddings.content.values())
                .constrainAs(footer) {
                    // The footer keeps its own wrapped height; only its bottom edge is fixed.
                    bottom.linkTo(parent.bottom)
                },
            actions = actions,
        )
    }
}

@Composable
private fun <T> Content(
    modifier: Modifier,
    filterItems: List<T>,
    actions: FilterItemsActions<T>,
    scrollState: LazyListState,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            state = scrollState,
        ) {
            // No key is given, so lazy items are identified by index and each card's remembered
            // swipe state follows its position in the list.
            items(filterItems) { item ->
                DocFilterItemCard(
                    modifier = Modifier,
                    item = item,
                    actions = actions,
                )
            }
        }
    }
}

@Composable
private fun <T> DocFilterItemCard(
    modifier: Modifier,
    item: T,
    actions: FilterItemsActions<T>,
) {
    // Only the end-to-start swipe is enabled, and it reveals the single delete action.
    val state = rememberRevealSwipeState(
        directions = setOf(DismissDirection.EndToStart),
    )
    val scope = rememberCoroutineScope()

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
                        // reset suspends inside the launched coroutine, so the card is closed
                        // before the delete request goes out. For example, swiping the second card
                        // and tapping delete first closes that card, then calls actions.delete
                        // with the second item.
                        state.reset()
                        actions.delete(item)
                    }
                }
            ),
        ),
        content = {
            DocFilterItemContent(
                item = item,
                details = actions.details,
                onClick = {
                    actions.edit(item)
                }
            )
        }
    )
}

@Composable
private fun <T> DocFilterItemContent(
    item: T,
    details: @Composable (item: T, resourcesProvider: ResourcesProvider) -> Unit,
    onClick: () -> Unit,
) {
    // The provider is read here because details is a composable lambda that takes resources as a
    // parameter rather than reading LocalResources itself.
    val resourcesProvider = LocalResources.current
    CardListItem(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
    ) {
        AppCardBox {
            details(item, resourcesProvider)
        }
    }
}

/**
 * Typed with a star projection because only reset and save are used here, and neither depends on
 * the item type.
 */
@Composable
private fun FooterContent(
    modifier: Modifier,
    actions: FilterItemsActions<*>,
) {
    val resourcesProvider = LocalResources.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Each button has weight 1f, so the two buttons split the row evenly, each with 4.dp of
        // padding.
        AppButton(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .weight(1f),
            text = resourcesProvider.getString(R.string.action_reset),
            onClick = {
                actions.reset()
            },
            style = AppTheme.style.button.negativeOutlined(),
        )

        AppButton(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .weight(1f),
            text = resourcesProvider.getString(R.string.action_apply),
            onClick = {
                actions.save()
            },
            style = AppTheme.style.button.positiveFilled(),
        )
    }
}

/**
 * A plain, non-composable function that mutates the shared toolbar state. It is called from a
 * LaunchedEffect and is also internal, so other filter screens can reuse it.
 */
internal fun setupToolbar(
    toolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    scrollState: ScrollableState,
    onAdd: () -> Unit,
) {
    toolbarState.title = resourcesProvider.getString(R.string.title_filter)
    toolbarState.visible = true
    toolbarState.scrollState = scrollState
    // withAdditional receives a composable lambda, so the add button is composed inside the
    // toolbar, not inside this screen's layout.
    toolbarState.withAdditional { ToolBarAdditionalContent(onAdd) }
}

@Composable
private fun ToolBarAdditionalContent(
    onAdd: () -> Unit,
) {
    // The style is computed once and reused for the icon's tint, background and size, so the icon
    // matches the small outlined button.
    val buttonStyle = AppTheme.style.button.outlined(
        size = ButtonSize.SMALL,
    )
    val resourcesProvider = LocalResources.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        // End alignment in the full-width column pushes the add button to the trailing edge, inset
        // by the content start padding.
        AppButton(
            modifier = Modifier.padding(
                horizontal = AppTheme.paddings.content.start,
            ),
            text = resourcesProvider.getString(R.string.action_add),
            enabled = true,
            onClick = onAdd,
            icon = {
                ButtonIcon(
                    resId = R.drawable.icon_add,
                    tint = buttonStyle.textColor,
                    backgroundColor = buttonStyle.iconBackground,
                    size = buttonStyle.size,
                )
            },
            style = buttonStyle,
        )
    }
}

@Preview
@Composable
private fun PlaceFilterItemsScreenPreview() {
    // An empty list and a stub view model let the screen render without Koin or stored results.
    AppThemePreview {
        PlaceFilterItemsScreen(
            filterItems = listOf(),
            viewModel = getPreviewViewModel()
        )
    }
}

/**
 * Anonymous subclass whose initialize, addOrUpdateFilterItem and deleteFilter do nothing, so
 * actions dispatched in the preview leave the list unchanged.
 */
private fun getPreviewViewModel() = object : PlaceFilterItemsViewModel() {
    override fun initialize() {}
    override fun addOrUpdateFilterItem(item: PlaceFilterItem) {}
    override fun deleteFilter(item: PlaceFilterItem) {}
}
