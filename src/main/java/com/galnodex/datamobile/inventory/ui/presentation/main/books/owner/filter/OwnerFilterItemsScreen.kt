package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter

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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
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
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler.OwnerFilterItemsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler.rememberOwnerFilterItemsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler.rememberOwnerFilterItemsViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Read by the cards and the footer below. The preview handler is only the fallback for composition
 * that has no provider above it.
 */
private val LocalOwnerFilterItemsActionHandler =
    staticCompositionLocalOf<OwnerFilterItemsActionHandler> { OwnerFilterItemsActionHandlerPreview() }

@Composable
fun OwnerFilterItemsScreen(
    savedStateHandle: SavedStateHandle? = null,
    items: List<OwnerFilterItem>,
    viewModel: OwnerFilterItemsViewModel = koinViewModel { parametersOf(items.toMutableList()) },
) {
    val toolbarState = LocalToolbarState.current
    val resourcesProvider = LocalResources.current
    val navigator = LocalNavigator.current
    val scrollState = rememberLazyListState()
    val screenState = rememberOwnerFilterItemsScreenState()
    val actionHandler = rememberOwnerFilterItemsActionHandler(
        model = viewModel,
        state = screenState,
        navigator = navigator,
    )
    val modelEventHandler = rememberOwnerFilterItemsViewModelEventHandler(
        state = screenState,
    )

    // Runs once per entry into composition. The toolbar keeps the actionHandler captured here,
    // even if a later recomposition yields another instance.
    LaunchedEffect(Unit) {
        setupToolbar(
            toolbarState = toolbarState,
            resourcesProvider = resourcesProvider,
            scrollState = scrollState,
            actionHandler = actionHandler,
        )
    }

    // Keep this effect above the Initialize one. Effects are launched in the order they are
    // composed, so this collector is started before initialization is requested.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event -> modelEventHandler.handle(event) }
    }

    // Previews pass no SavedStateHandle, so the result listener is skipped there.
    if (savedStateHandle != null) {
        LaunchedEffect(Unit) {
            // Emits null until something is stored under this key. The key string must match
            // exactly wherever the updated list is written.
            savedStateHandle.getStateFlow<NavigatorResult.OwnerFilterUpdated?>(
                key = "owner_filter_updated",
                initialValue = null,
            )
                .collect(
                    OwnerFilterItemsSavedStateCollector(
                        handle = savedStateHandle,
                        actionHandler = actionHandler,
                    )
                )
        }
    }

    LaunchedEffect(Unit) {
        actionHandler.handle(OwnerFilterItemsScreenAction.Initialize)
    }

    // Descendants get the handler from the composition local instead of through parameters.
    ActionHandlerScreen(LocalOwnerFilterItemsActionHandler provides actionHandler) {
        OwnerFilterItemsScreenContent(
            scrollState = scrollState,
            state = screenState,
        )
    }
}

@Composable
private fun OwnerFilterItemsScreenContent(
    scrollState: LazyListState,
    state: OwnerFilterItemsScreenState,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        val (content, footer) = createRefs()

        Content(
            modifier = Modifier
                .padding(AppTheme.paddings.content.values())
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    // Content ends where the footer starts, so the list scrolls above the buttons
                    // rather than under them.
                    bottom.linkTo(footer.top)
                    // Without fillToConstraints the list would take its own height and ignore the
                    // footer link.
                    height = Dimension.fillToConstraints
                },
            state = state,
            scrollState = scrollState,
        )

        FooterContent(
            modifier = Modifier
                .background(AppTheme.colors.backgroundSecondary)
                .padding(AppTheme.paddings.content.values())
                .constrainAs(footer) {
                    // Only the bottom is linked, so the footer keeps its natural height and the
                    // content takes the rest.
                    bottom.linkTo(parent.bottom)
                },
        )
    }
}

@Composable
private fun Content(
    modifier: Modifier,
    state: OwnerFilterItemsScreenState,
    scrollState: LazyListState,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            state = scrollState,
        ) {
            // No keys are given, so per-card remembered state such as the swipe state follows the
            // position in the list, not the item.
            items(state.filterItems) { item ->
                DocFilterItemCard(
                    modifier = Modifier,
                    item = item,
                )
            }
        }
    }
}

@Composable
private fun DocFilterItemCard(
    modifier: Modifier,
    item: OwnerFilterItem,
) {
    // Only an end-to-start swipe reveals the delete action.
    val state = rememberRevealSwipeState(
        directions = setOf(DismissDirection.EndToStart),
    )
    val scope = rememberCoroutineScope()
    val actionHandler = LocalOwnerFilterItemsActionHandler.current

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
                        // Close the revealed card before removing the item. Swipe state is tied to
                        // the position, so an open state would otherwise carry over to the item
                        // that moves into this slot.
                        state.reset()
                        actionHandler.handle(OwnerFilterItemsScreenAction.DeleteItem(item = item))
                    }
                }
            ),
        ),
        content = {
            DocFilterItemContent(
                item = item,
                onClick = {
                    actionHandler.handle(
                        OwnerFilterItemsScreenAction.NavigateToEditItem(item = item)
                    )
                }
            )
        }
    )
}

@Composable
private fun DocFilterItemContent(
    item: OwnerFilterItem,
    onClick: () -> Unit,
) {
    val resourcesProvider = LocalResources.current
    CardListItem(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
    ) {
        AppCardBox {
            DocFilterItemDetails(
                item = item,
                resourcesProvider = resourcesProvider,
            )
        }
    }
}

@Composable
private fun FooterContent(
    modifier: Modifier,
) {
    val resourcesProvider = LocalResources.current
    val actionHandler = LocalOwnerFilterItemsActionHandler.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        AppButton(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .weight(1f),
            text = resourcesProvider.getString(R.string.action_reset),
            onClick = {
                actionHandler.handle(OwnerFilterItemsScreenAction.ResetAllFiltersAndExit)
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
                actionHandler.handle(OwnerFilterItemsScreenAction.SaveFiltersAndExit)
            },
            style = AppTheme.style.button.positiveFilled(),
        )
    }
}

/**
 * Plain function that writes toolbar state directly. It is called from a LaunchedEffect, not
 * during composition.
 */
private fun setupToolbar(
    toolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    scrollState: ScrollableState,
    actionHandler: OwnerFilterItemsActionHandler,
) {
    toolbarState.title = resourcesProvider.getString(R.string.title_filter)
    toolbarState.visible = true
    toolbarState.scrollState = scrollState
    toolbarState.withAdditional { ToolBarAdditionalContent(actionHandler) }
}

@Composable
private fun ToolBarAdditionalContent(
    actionHandler: OwnerFilterItemsActionHandler,
) {
    // The same style drives the icon tint, its border and its size, so the icon matches the
    // button.
    val buttonStyle = AppTheme.style.button.outlined(
        size = ButtonSize.SMALL,
    )
    val resourcesProvider = LocalResources.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        AppButton(
            modifier = Modifier.padding(
                horizontal = AppTheme.paddings.content.start,
            ),
            text = resourcesProvider.getString(R.string.action_add),
            enabled = true,
            onClick = {
                actionHandler.handle(OwnerFilterItemsScreenAction.NavigateToAddNewItem)
            },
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
private fun OwnerFilterItemsScreenPreview() {
    AppThemePreview {
        // The view model is passed in directly, so Koin is not involved and the saved-state
        // listener stays off.
        OwnerFilterItemsScreen(
            items = listOf(),
            viewModel = getPreviewViewModel()
        )
    }
}

/**
 * No-op overrides so the preview can build the screen without data or dependencies.
 */
private fun getPreviewViewModel() = object : OwnerFilterItemsViewModel() {
    override fun initialize() {}
    override fun addOrUpdateFilterItem(item: OwnerFilterItem) {}
    override fun deleteFilter(item: OwnerFilterItem) {}
}
