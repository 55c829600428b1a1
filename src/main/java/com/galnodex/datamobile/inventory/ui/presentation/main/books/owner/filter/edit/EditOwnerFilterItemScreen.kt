/*
 * Builds the edit screen for one owner filter item and wires its parts together. The screen state
 * holds the item, and the action handler turns taps and book picks into view model calls,
 * navigation or bottom sheets. The view model answers with events, which the event handler
 * applies. Edits never write the state directly: each goes out as a changed copy and comes back as
 * FilterChanged. Save ends either in navigating up with the item or in an empty-value notice.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.OutlinedEditListButton
import com.galnodex.component.ui.element.button.OutlinedEditValueButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.divider.TitleSpacer
import com.galnodex.component.ui.element.text.HintText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.OwnerFilterField
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler.EditOwnerFilterItemActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler.rememberEditOwnerFilterItemActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler.rememberEditOwnerFilterItemScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler.rememberEditOwnerFilterItemScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler.rememberEditOwnerFilterItemViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Edits one owner filter item: the field it filters by and its value. An organization or place
 * picked in its book becomes the value; a saved item goes back to the owner filter items.
 */
@Composable
fun EditOwnerFilterItemScreen(
    savedStateHandle: SavedStateHandle? = null,
    item: OwnerFilterItem,
    viewModel: EditOwnerFilterItemViewModel = koinViewModel(),
) {
    val toolbarState = LocalToolbarState.current
    val provider = LocalResources.current
    val navigator = LocalNavigator.current
    val bus = LocalNotificationBus.current
    val bottomSheetState = LocalBottomSheetState.current
    // The bottom sheet work launched on this scope is cancelled when the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // Remembered without a key, so the item argument seeds the state only on first composition.
    // Later changes to the argument are ignored.
    val screenState = rememberEditOwnerFilterItemScreenState(item)
    val bottomSheetHandler = rememberEditOwnerFilterItemScreenBottomSheetHandler(screenState, provider, coroutineScope, bottomSheetState)
    // The action handler's handle does not suspend but the bottom sheet handler's does, so each
    // sheet request is launched on the scope. The handler passes itself in, so the sheet's choices
    // come back to it.
    val actionHandler = rememberEditOwnerFilterItemActionHandler(viewModel, screenState, navigator) { handler, event ->
        coroutineScope.launch { bottomSheetHandler.handle(event, handler) }
    }
    val viewModelEventHandler = rememberEditOwnerFilterItemViewModelEventHandler(screenState)
    val notificationHandler = rememberEditOwnerFilterItemScreenNotificationHandler(bus, provider)

    // Runs once per entry into composition.
    LaunchedEffect(Unit) {
        toolbarState.title = provider.getString(R.string.title_filter)
        toolbarState.visible = true
    }
    // A pick is consumed (its key removed) before it is applied, so it is not applied twice.
    savedStateHandle?.let { handle ->
        LaunchedEffect(Unit) {
            // Emits null until the organizations book stores a pick under this key, and nulls are
            // skipped.
            handle.getStateFlow<NavigatorResult.ChooseOrganization?>(NavigatorResult.ChooseOrganization.KEY, null).collect { result ->
                result ?: return@collect
                handle.remove<NavigatorResult.ChooseOrganization>(NavigatorResult.ChooseOrganization.KEY)
                // An organization with no name is consumed but changes nothing. Otherwise the
                // current item is copied with ORGANIZATION and the name, keeping its id: {id 2,
                // NAME, "abc"} becomes {id 2, ORGANIZATION, name}.
                result.organization.name?.let { name ->
                    actionHandler.handle(
                        EditOwnerFilterItemScreenAction.ChangeFilterData(
                            screenState.filterItem.copy(filterBy = OwnerFilterField.ORGANIZATION, filterValue = name)
                        )
                    )
                }
            }
        }
        // Works like the organization listener, for a place picked in the places book, and sets
        // the field to PLACE.
        LaunchedEffect(Unit) {
            handle.getStateFlow<NavigatorResult.ChoosePlace?>(NavigatorResult.ChoosePlace.KEY, null).collect { result ->
                result ?: return@collect
                handle.remove<NavigatorResult.ChoosePlace>(NavigatorResult.ChoosePlace.KEY)
                result.place.name?.let { name ->
                    actionHandler.handle(
                        EditOwnerFilterItemScreenAction.ChangeFilterData(
                            screenState.filterItem.copy(filterBy = OwnerFilterField.PLACE, filterValue = name)
                        )
                    )
                }
            }
        }
    }
    LaunchedEffect(Unit) {
        // Collected while the screen is in composition. The lambdas let the event handler reach
        // the action and notification handlers without holding them.
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handle(event, { actionHandler.handle(it) }, { notificationHandler.handle(it) })
        }
    }

    // The weighted box takes all the height the save bar leaves, so only the card scrolls and the
    // save button stays at the bottom.
    Column(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(AppTheme.paddings.content.values())
        ) {
            AppCard(Modifier.fillMaxWidth()) {
                AppCardBox { EditOwnerFilterItemContent(screenState, actionHandler) }
            }
        }
        Box(modifier = Modifier.fillMaxWidth().background(Color.White)) {
            // Sends the item as shown now. The screen is left only when Success comes back.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.paddings.content.values()),
                text = provider.getString(R.string.action_save),
                style = AppTheme.style.button.positiveFilled(),
                onClick = { actionHandler.handle(EditOwnerFilterItemScreenAction.Save) }
            )
        }
    }
}

/**
 * Reads screenState.filterItem, which is snapshot state, so both buttons recompose when
 * FilterChanged updates it.
 */
@Composable
private fun EditOwnerFilterItemContent(
    screenState: EditOwnerFilterItemScreenState,
    actionHandler: EditOwnerFilterItemActionHandler,
) {
    val resourcesProvider = LocalResources.current
    Column {
        TitleText(text = resourcesProvider.getString(R.string.title_filter_edit_item))
        TitleSpacer()
        HintText(
            text = resourcesProvider.getString(R.string.title_filter_field),
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
        )
        // A tap opens the field sheet through the action handler and the bottom sheet handler.
        OutlinedEditListButton(
            modifier = Modifier.padding(top = 4.dp),
            text = screenState.filterItem.filterBy.stringValue(resourcesProvider),
            placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
            size = ButtonSize.SMALL,
            onClick = { actionHandler.handle(EditOwnerFilterItemScreenAction.ShowSelectField) },
        )
        HintText(
            text = resourcesProvider.getString(R.string.title_filter_value),
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
        )
        // A tap opens the value sheet, which starts from this same value.
        OutlinedEditValueButton(
            modifier = Modifier.padding(top = 4.dp),
            text = screenState.filterItem.filterValue,
            placeholder = resourcesProvider.getString(R.string.placeholder_edit_button_edit_value),
            size = ButtonSize.SMALL,
            onClick = { actionHandler.handle(EditOwnerFilterItemScreenAction.ShowInputValue) },
        )
    }
}
