package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.PlaceFilterField
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The field sheet lists the place filter fields; the value sheet takes typed text and, for the
 * organization field, offers to pick the organization from the book instead.
 */
class EditPlaceFilterItemScreenBottomSheetHandler(
    private val screenState: EditPlaceFilterItemScreenState,
    private val provider: ResourcesProvider,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: AppBottomSheetState,
) {
    suspend operator fun invoke(actionHandler: EditPlaceFilterItemActionHandler, event: EditPlaceFilterItemScreenEvent.BottomSheet) =
        handle(event, actionHandler)

    suspend fun handle(event: EditPlaceFilterItemScreenEvent.BottomSheet, actionHandler: EditPlaceFilterItemActionHandler) {
        when (event) {
            EditPlaceFilterItemScreenEvent.BottomSheet.ShowSelectField -> bottomSheetState.show(
                AppBottomSheetState.Content.SelectFromFlowList(
                    bottomSheetData = mutableStateOf(BottomSheetData()),
                    checkedIndex = mutableStateOf(screenState.filterItem.filterBy.ordinal),
                    isSearchEnabled = false,
                    title = provider.getString(R.string.title_filter_field),
                    data = PlaceFilterField.entries,
                    itemRepresentationProvider = { _, field -> field.stringValue(provider) },
                    positiveButtonData = positiveBottomSheetButtonData(provider.getString(R.string.action_select)),
                    onSelect = { result ->
                        coroutineScope.launch { bottomSheetState.hide() }
                        if (result is FlowListBottomSheetResult.Selected) {
                            actionHandler.handle(EditPlaceFilterItemScreenAction.ChangeFilterBy(result.item))
                        }
                    },
                )
            )
            EditPlaceFilterItemScreenEvent.BottomSheet.ShowInputValue -> bottomSheetState.show(
                AppBottomSheetState.Content.EditText(
                    bottomSheetData = mutableStateOf(BottomSheetData()),
                    value = mutableStateOf(screenState.filterItem.filterValue),
                    title = provider.getString(R.string.title_filter_value),
                    placeholder = provider.getString(R.string.placeholder_textfield_input_value),
                    positiveButtonData = positiveBottomSheetButtonData(provider.getString(R.string.action_accept)),
                    negativeButtonData = negativeBottomSheetButtonData(provider.getString(R.string.action_search_in_database))
                        .takeIf { screenState.filterItem.filterBy == PlaceFilterField.ORGANIZATION },
                    onSubmit = { value ->
                        coroutineScope.launch { bottomSheetState.hide() }
                        actionHandler.handle(EditPlaceFilterItemScreenAction.InputValue(value))
                    },
                    onNegativeClick = {
                        coroutineScope.launch { bottomSheetState.hide() }
                        actionHandler.handle(EditPlaceFilterItemScreenAction.NavigateSelectOrganization)
                    },
                )
            )
        }
    }
}

@Composable
fun rememberEditPlaceFilterItemScreenBottomSheetHandler(
    screenState: EditPlaceFilterItemScreenState,
    provider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    bottomSheetState: AppBottomSheetState,
): EditPlaceFilterItemScreenBottomSheetHandler = remember {
    EditPlaceFilterItemScreenBottomSheetHandler(screenState, provider, coroutineScope, bottomSheetState)
}
