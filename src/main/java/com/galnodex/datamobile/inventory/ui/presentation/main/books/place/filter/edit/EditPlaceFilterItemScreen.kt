/*
 * Renders a form for editing one place filter item, with a scrollable card and a fixed save
 * footer. State is remembered from the passed item, and the bottom sheet, action, view model and
 * notification handlers are built around that shared state. The action handler reaches the nested
 * composables through a composition local, and the save button sends a Save action to it. Three
 * effects run once each: the first sets the toolbar, the second feeds an organization choice from
 * saved state into the handler, and the third routes view model events to the handlers.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.SavedStateHandle
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.rememberEditPlaceFilterItemActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.rememberEditPlaceFilterItemScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.rememberEditPlaceFilterItemScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.rememberEditPlaceFilterItemViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Reading this outside the provider at the ActionHandlerScreen call throws through error(), so
 * Content and FooterContent must only be composed inside that provider; being static, a new value
 * recomposes the whole provided subtree rather than tracking individual reads.
 */
private val LocalEditPlaceFilterItemActionHandler = staticCompositionLocalOf<EditPlaceFilterItemActionHandler> {
    error("No EditPlaceFilterItemActionHandler provided")
}

/**
 * When savedState is null the organization result effect does nothing, because the safe call chain
 * yields null and nothing is collected; the view model defaults to one resolved by Koin.
 */
@Composable
fun EditPlaceFilterItemScreen(
    savedState: SavedStateHandle? = null,
    filterItem: PlaceFilterItem,
    viewModel: EditPlaceFilterItemViewModel = koinViewModel()
) {
    val toolbarState = LocalToolbarState.current
    val provider = LocalResources.current
    val navigator = LocalNavigator.current
    val bus = LocalNotificationBus.current
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetState = LocalBottomSheetState.current
    // Instance of the screen state
    val screenState = rememberEditPlaceFilterItemScreenState(filterItem = filterItem)
    // Create handlers
    val bottomSheetEvent = rememberEditPlaceFilterItemScreenBottomSheetHandler(
        screenState = screenState,
        provider = provider,
        coroutineScope = coroutineScope,
        bottomSheetState = bottomSheetState
    )
    // Each bottom sheet event is launched on the scope remembered above, which is cancelled when
    // the screen leaves composition, so the action handler's call returns at once instead of
    // waiting for the sheet work.
    val actionHandler = rememberEditPlaceFilterItemActionHandler(
        model = viewModel,
        screenState = screenState,
        navigator = navigator,
        bottomSheetEvent = { self, event ->
            coroutineScope.launch {
                bottomSheetEvent(self, event)
            }
        }
    )
    val viewModelEvent = rememberEditPlaceFilterItemViewModelEventHandler(
        screenState = screenState,
    )
    val notificationEvent = rememberEditPlaceFilterItemScreenNotificationHandler(
        bus = bus,
        provider = provider
    )

    // Keyed on Unit, this runs once when the screen enters composition and not on recomposition,
    // so the title and visibility are set again only if the screen is composed anew.
    LaunchedEffect(Unit) {
        // Set title
        toolbarState.title = provider.getString(R.string.title_filter)
        // Toggle the visibility of the toolbar
        toolbarState.visible = true
    }

    // Result of the organization choice returned through the saved state
    LaunchedEffect(Unit) {
        // The flow starts from the null initial value, so the collector also receives null before
        // any result arrives; collection lasts as long as this effect, and the collector is handed
        // savedState, the action handler and the shared screen state.
        savedState?.getStateFlow<NavigatorResult.ChooseOrganization?>("choose_organization", null)?.collect(
            EditPlaceFilterItemChooseOrganizationCollector(savedState, actionHandler, screenState)
        )
    }
    // Handle model events
    LaunchedEffect(Unit) {
        // Every event the view model emits goes to one collector, which holds the view model,
        // action and notification handlers, so event routing is decided there rather than in this
        // screen.
        viewModel.eventFlow.collect(
            EditPlaceFilterItemViewModelEventCollector(
                viewModelEventHandler = viewModelEvent,
                actionHandler = actionHandler,
                notificationEventHandler = notificationEvent,
            )
        )
    }

    // Everything composed inside this block reads the same action handler instance through the
    // composition local declared above.
    ActionHandlerScreen(LocalEditPlaceFilterItemActionHandler provides actionHandler) {
        EditPlaceFilterItemScreenContent(
            modifier = Modifier.fillMaxSize(),
            scrollState = scrollState,
            screenState = screenState
        )
    }
}

@Composable
private fun EditPlaceFilterItemScreenContent(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    screenState: EditPlaceFilterItemScreenState
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // Two references let the scrolling content be placed relative to the footer, so the footer
        // stays outside the scrolled area.
        val (content, footerContent) = createRefs()
        // Content
        Content(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(AppTheme.paddings.content.values())
                .constrainAs(content) {
                    // The footer constraint builder is created with the footer reference and
                    // applied to this content's constrain scope by invoking it with the receiver.
                    EditPlaceFilterItemFooterConstraints(footerContent).invoke(this)
                },
            state = screenState
        )
        FooterContent(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.backgroundSecondary)
                .constrainAs(footerContent) {
                    EditPlaceFilterItemScreenContentConstraints()
                }
        )
    }
}

@Composable
private fun Content(
    modifier: Modifier,
    state: EditPlaceFilterItemScreenState,
) {
    val provider = LocalResources.current
    val handler = LocalEditPlaceFilterItemActionHandler.current
    // The card is pinned to the top start corner, so a short form does not float to the centre of
    // the scroll area.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AppCard(Modifier.fillMaxWidth()) {
            AppCardBox {
                EditPlaceFilterItemContentColumn(provider, state, handler)
            }
        }
    }
}

@Composable
private fun FooterContent(modifier: Modifier) {
    val provider = LocalResources.current
    val handler = LocalEditPlaceFilterItemActionHandler.current
    Box(modifier = modifier.background(Color.White), contentAlignment = Alignment.Center) {
        // The save button only dispatches the Save action; what saving does is decided by the
        // action handler provided above.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = provider.getString(R.string.action_save),
            style = AppTheme.style.button.positiveFilled(),
            onClick = {
                handler.handle(EditPlaceFilterItemScreenAction.Save)
            }
        )
    }
}


@Preview
@Composable
private fun EditPlaceFilterItemScreenPreview() = AppThemePreview {

}
