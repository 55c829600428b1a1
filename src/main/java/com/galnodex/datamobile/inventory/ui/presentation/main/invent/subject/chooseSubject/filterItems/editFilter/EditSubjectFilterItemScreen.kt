/*
 * Compose screen for editing one subject filter item, made of the field it filters by and the
 * value it must match. A remembered screen state seeded from the filterItem argument holds the
 * current item. Each edit sends the view model a copy of that item with the changed parts, and
 * saving sends the whole item. View-model events come back through handleViewModelEvent: a
 * successful save navigates up with the saved item, and every other event is passed to the screen
 * state, which may report a notification shown as a snackbar. Organization, owner and place picker
 * screens return their choice through SavedStateHandle keys, and each returned result is removed
 * from the handle before it is applied.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.SavedStateHandle
import com.galnodex.component.domain.FailureNotification
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectFilterField
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.showFilterFieldSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.showFilterValueSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * When savedState is null, every ?. chain below skips collection, so picker results are never
 * applied; editing the value by hand and saving still work.
 */
@Composable
internal fun EditSubjectFilterItemScreen(
    savedState: SavedStateHandle? = null,
    filterItem: SubjectFilterItem,
    viewModel: EditSubjectFilterItemViewModel = koinViewModel(),
) {
    val toolbarState = LocalToolbarState.current
    val resources = LocalResources.current
    val navigator = LocalNavigator.current
    val notificationBus = LocalNotificationBus.current
    val bottomSheetState = LocalBottomSheetState.current
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    val screenState = rememberEditSubjectFilterItemScreenState(filterItem)

    // LaunchedEffect(Unit) runs once each time the screen enters composition, not on every
    // recomposition, so the toolbar title and visibility are set only on entry.
    LaunchedEffect(Unit) {
        toolbarState.title = resources.getString(R.string.title_filter)
        toolbarState.visible = true
    }

    // The flow starts at null and stays null until a picker writes a result under
    // "choose_organization"; result?.let skips the null values, so only a real selection reaches
    // the handler.
    LaunchedEffect(Unit) {
        savedState?.getStateFlow<NavigatorResult.ChooseOrganization?>(
            "choose_organization", null
        )?.collect { result ->
            result?.let {
                handleChooseOrganizationResultState(
                    savedState,
                    result,
                    viewModel,
                    screenState,
                )
            }
        }
    }

    // Same pattern as the organization result, keyed by "choose_owner".
    LaunchedEffect(Unit) {
        savedState?.getStateFlow<NavigatorResult.ChooseOwner?>(
            "choose_owner", null
        )?.collect { result ->
            result?.let {
                handleChooseOwnerResultState(
                    savedState,
                    result,
                    viewModel,
                    screenState,
                )
            }
        }
    }

    // Same pattern again, keyed by "choose_place".
    LaunchedEffect(Unit) {
        savedState?.getStateFlow<NavigatorResult.ChoosePlace?>(
            "choose_place",
            null
        )
            ?.collect { result ->
                result?.let {
                    handleChoosePlaceResultState(
                        savedState,
                        result,
                        viewModel,
                        screenState,
                    )
                }
            }
    }

    // Events are collected for as long as the screen stays in composition; collection is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            handleViewModelEvent(
                event,
                navigator,
                notificationBus,
                resources,
                screenState,
            )
        }
    }

    // The commit lambda reads screenState.filterItem when a field is picked, not when the sheet
    // opens, so the copy carries the latest value and changes only filterBy.
    val onFieldClick = {
        showFieldBottomSheet(
            bottomSheetState,
            resources,
            coroutineScope,
            screenState,
            onCommitClick = { field ->
                viewModel.changeFilterData(screenState.filterItem.copy(filterBy = field))
            },
        )
    }

    // Each database button only navigates to a picker; the chosen entry comes back later through
    // the savedState collectors above. A typed value replaces filterValue and keeps the current
    // filterBy.
    val onValueClick = {
        showEnterValueBottomSheet(
            bottomSheetState,
            screenState,
            resources,
            coroutineScope,
            onGetOrganizationFromDatabaseClick = {
                OpenOrganizationsAction(navigator).invoke()
            },
            onGetOwnerFromDatabaseClick = {
                OpenOwnersAction(navigator).invoke()
            },
            onGetPlaceFromDatabaseClick = {
                OpenPlacesAction(navigator).invoke()
            },
            onCommitTextValue = { value ->
                viewModel.changeFilterData(screenState.filterItem.copy(filterValue = value))
            },
        )
    }

    // The remembered lambda reads screenState.filterItem when it is clicked, so remembering it
    // does not freeze the item it saves.
    val onSaveClick = remember(viewModel, screenState) {
        { viewModel.saveFilter(screenState.filterItem) }
    }

    EditSubjectFilterItemScreenContent(
        scrollState,
        screenState,
        onFieldClick,
        onValueClick,
        onSaveClick,
    )
}

@Composable
private fun EditSubjectFilterItemScreenContent(
    scrollState: ScrollState,
    screenState: EditSubjectFilterItemScreenState,
    onFieldClick: () -> Unit,
    onValueClick: () -> Unit,
    onSaveClick: () -> Unit,
) {
    // The footer is pinned to the bottom, and the scrollable content stretches from the top down
    // to the footer's top edge.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (content, footerBox) = createRefs()
        Content(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(AppTheme.paddings.content.values())
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    bottom.linkTo(footerBox.top)
                    // fillToConstraints limits the content height to the space above the footer,
                    // so verticalScroll has a bounded viewport and long content scrolls instead of
                    // running under the save button.
                    height = Dimension.fillToConstraints
                },
            state = screenState,
            onFieldClick = onFieldClick,
            onValueClick = onValueClick,
        )
        FooterContent(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.backgroundSecondary)
                .constrainAs(footerBox) {
                    bottom.linkTo(parent.bottom)
                },
            onSaveClick = onSaveClick,
        )
    }
}

/**
 * Only SaveFilter.Success is handled here; it returns the item carried by the event, not
 * screenState.filterItem, to the previous screen as SubjectFilterUpdated. Every other event goes
 * to screenState.handleEvent, which calls back for each notification it wants shown.
 */
internal suspend fun handleViewModelEvent(
    event: EditSubjectFilterItemViewModel.Event,
    navigator: Navigator,
    notificationBus: NotificationBus,
    resources: ResourcesProvider,
    screenState: EditSubjectFilterItemScreenState,
) {
    when (event) {
        is EditSubjectFilterItemViewModel.Event.SaveFilter.Success -> {
            navigator.navigateUp(
                result = NavigatorResult.SubjectFilterUpdated(event.filterItem)
            )
        }

        else -> {
            screenState.handleEvent(event) { notificationEvent ->
                handleNotificationEvent(
                    notificationEvent,
                    notificationBus,
                    resources,
                )
            }
        }
    }
}

/**
 * Only FilterValueIsEmpty shows anything, as a snackbar error; any other notification event passes
 * through with no visible effect.
 */
private suspend fun handleNotificationEvent(
    notificationEvent: EditSubjectFilterItemScreenState.NotificationEvent,
    notificationBus: NotificationBus,
    resources: ResourcesProvider,
) {
    if (notificationEvent is EditSubjectFilterItemScreenState.NotificationEvent.FilterValueIsEmpty) {
        notificationBus.showError(
            FailureResult(
                resources.getString(R.string.error_filter_value_cant_be_empty),
                displayType = FailureNotification.DisplayType.SNACKBAR,
            )
        )
    }
}

/**
 * The key is removed before the null check, so the result is consumed even when the organization
 * has no name. A null name leaves the filter unchanged; otherwise both filterBy and filterValue
 * are set, for example (ORGANIZATION, "") becomes (ORGANIZATION, chosen name).
 */
internal fun handleChooseOrganizationResultState(
    savedState: SavedStateHandle?,
    result: NavigatorResult.ChooseOrganization,
    viewModel: EditSubjectFilterItemViewModel,
    screenState: EditSubjectFilterItemScreenState,
) {
    savedState?.remove<NavigatorResult.ChooseOrganization>("choose_organization")
    val name = result.organization.name ?: return
    viewModel.changeFilterData(
        screenState.filterItem.copy(filterBy = SubjectFilterField.ORGANIZATION, filterValue = name)
    )
}

/**
 * Same rules as the organization handler: the owner result is consumed first, a null name changes
 * nothing, and otherwise the field is forced to OWNER along with the name.
 */
internal fun handleChooseOwnerResultState(
    savedState: SavedStateHandle?,
    result: NavigatorResult.ChooseOwner,
    viewModel: EditSubjectFilterItemViewModel,
    screenState: EditSubjectFilterItemScreenState,
) {
    savedState?.remove<NavigatorResult.ChooseOwner>("choose_owner")
    val name = result.owner.name ?: return
    viewModel.changeFilterData(
        screenState.filterItem.copy(filterBy = SubjectFilterField.OWNER, filterValue = name)
    )
}

/**
 * Same rules for places: the result is consumed first, a null name is ignored, and otherwise the
 * field becomes PLACE with the chosen name.
 */
internal fun handleChoosePlaceResultState(
    savedState: SavedStateHandle?,
    result: NavigatorResult.ChoosePlace,
    viewModel: EditSubjectFilterItemViewModel,
    screenState: EditSubjectFilterItemScreenState,
) {
    savedState?.remove<NavigatorResult.ChoosePlace>("choose_place")
    val name = result.place.name ?: return
    viewModel.changeFilterData(
        screenState.filterItem.copy(filterBy = SubjectFilterField.PLACE, filterValue = name)
    )
}

/**
 * The sheet opens with the current filterValue already filled in. Submitting text goes to
 * onCommitTextValue, and the database button goes to the picker callback matching the field.
 */
private fun showEnterValueBottomSheet(
    bottomSheetState: AppBottomSheetState,
    screenState: EditSubjectFilterItemScreenState,
    resourcesProvider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    onGetOrganizationFromDatabaseClick: () -> Unit,
    onGetOwnerFromDatabaseClick: () -> Unit,
    onGetPlaceFromDatabaseClick: () -> Unit,
    onCommitTextValue: (String) -> Unit,
) {
    // Lookup in the database is offered only for fields backed by reference books
    val isShowSelectFromDbButton = screenState.filterItem.filterBy in arrayOf(
        SubjectFilterField.ORGANIZATION,
        SubjectFilterField.OWNER,
        SubjectFilterField.PLACE,
    )
    // The sheet is shown from the screen's coroutine scope, so the click handler itself returns at
    // once.
    coroutineScope.launch {
        bottomSheetState.showFilterValueSheet(
            provider = resourcesProvider,
            coroutineScope = coroutineScope,
            value = screenState.filterItem.filterValue,
            searchInBook = isShowSelectFromDbButton,
            onSubmit = onCommitTextValue,
            onSearchInBook = {
                when (screenState.filterItem.filterBy) {
                    SubjectFilterField.ORGANIZATION -> onGetOrganizationFromDatabaseClick()
                    SubjectFilterField.OWNER -> onGetOwnerFromDatabaseClick()
                    SubjectFilterField.PLACE -> onGetPlaceFromDatabaseClick()
                    else -> Unit
                }
            },
        )
    }
}

/**
 * checkedIndex is the ordinal of the current field, and fields is SubjectFilterField.entries,
 * which lists constants in ordinal order. So the current field is always the checked row: the
 * constant at ordinal 2 marks the third row.
 */
private fun showFieldBottomSheet(
    bottomSheetState: AppBottomSheetState,
    resourcesProvider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    screenState: EditSubjectFilterItemScreenState,
    onCommitClick: (SubjectFilterField) -> Unit,
) {
    coroutineScope.launch {
        bottomSheetState.showFilterFieldSheet(
            provider = resourcesProvider,
            coroutineScope = coroutineScope,
            checkedIndex = screenState.filterItem.filterBy.ordinal,
            fields = SubjectFilterField.entries,
            fieldName = { it.stringValue(resourcesProvider) },
            onSelect = onCommitClick,
        )
    }
}

/**
 * Lays out the scrollable area: one full-width card aligned to the top-left, whose column rows are
 * built by ContentColumnLambda from the state and the two click handlers.
 */
@Composable
private fun Content(
    modifier: Modifier,
    state: EditSubjectFilterItemScreenState,
    onFieldClick: () -> Unit,
    onValueClick: () -> Unit,
) {
    val resources = LocalResources.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        AppCard(modifier = Modifier.fillMaxWidth()) {
            AppCardBox {
                Column {
                    // invoke(this) passes the Column's ColumnScope as the receiver, so the rows
                    // are placed directly inside this Column.
                    ContentColumnLambda(resources, state, onFieldClick, onValueClick).invoke(this)
                }
            }
        }
    }
}

/**
 * Draws the footer holding the full-width save button, with the content paddings around it.
 */
@Composable
private fun FooterContent(
    modifier: Modifier,
    onSaveClick: () -> Unit,
) {
    val resources = LocalResources.current
    Box(
        modifier = modifier.background(Color.White),
        contentAlignment = Alignment.Center,
    ) {

        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = resources.getString(R.string.action_save),
            onClick = onSaveClick,
            style = AppTheme.style.button.positiveFilled(),
        )
    }
}

/**
 * Renders the layout without a view model, saved state or navigator by calling the content
 * composable directly, with an empty NAME filter and no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun EditSubjectFilterItemScreenPreview() {

    AppThemePreview {
        EditSubjectFilterItemScreenContent(
            scrollState = rememberScrollState(),
            screenState = rememberEditSubjectFilterItemScreenState(
                filterItem = SubjectFilterItem(
                    id = 12,
                    filterBy = SubjectFilterField.NAME,
                    filterValue = "",
                )
            ),
            onFieldClick = {},
            onValueClick = {},
            onSaveClick = {},
        )
    }
}
