package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler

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
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.OwnerFilterField
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The field sheet lists the owner filter fields; the value sheet takes typed text and, for the
 * organization and place fields, offers to pick them from their books instead.
 */
class EditOwnerFilterItemScreenBottomSheetHandler(
    private val screenState: EditOwnerFilterItemScreenState,
    private val provider: ResourcesProvider,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: AppBottomSheetState,
) {
    suspend operator fun invoke(actionHandler: EditOwnerFilterItemActionHandler, event: EditOwnerFilterItemScreenEvent.BottomSheet) =
        handle(event, actionHandler)

    suspend fun handle(event: EditOwnerFilterItemScreenEvent.BottomSheet, actionHandler: EditOwnerFilterItemActionHandler) {
        when (event) {
            EditOwnerFilterItemScreenEvent.BottomSheet.ShowSelectField -> bottomSheetState.show(
                AppBottomSheetState.Content.SelectFromFlowList(
                    bottomSheetData = mutableStateOf(BottomSheetData()),
                    checkedIndex = mutableStateOf(screenState.filterItem.filterBy.ordinal),
                    isSearchEnabled = false,
                    title = provider.getString(R.string.title_filter_field),
                    data = OwnerFilterField.entries,
                    itemRepresentationProvider = { _, field -> field.stringValue(provider) },
                    positiveButtonData = positiveBottomSheetButtonData(provider.getString(R.string.action_select)),
                    onSelect = { result ->
                        coroutineScope.launch { bottomSheetState.hide() }
                        if (result is FlowListBottomSheetResult.Selected) {
                            actionHandler.handle(EditOwnerFilterItemScreenAction.ChangeFilterBy(result.item))
                        }
                    },
                )
            )
            EditOwnerFilterItemScreenEvent.BottomSheet.ShowInputValue -> bottomSheetState.show(
                AppBottomSheetState.Content.EditText(
                    bottomSheetData = mutableStateOf(BottomSheetData()),
                    value = mutableStateOf(screenState.filterItem.filterValue),
                    title = provider.getString(R.string.title_filter_value),
                    placeholder = provider.getString(R.string.placeholder_textfield_input_value),
                    positiveButtonData = positiveBottomSheetButtonData(provider.getString(R.string.action_accept)),
                    negativeButtonData = negativeBottomSheetButtonData(provider.getString(R.string.action_search_in_database))
                        .takeIf { screenState.filterItem.filterBy != OwnerFilterField.NAME },
                    onSubmit = { value ->
                        coroutineScope.launch { bottomSheetState.hide() }
                        actionHandler.handle(EditOwnerFilterItemScreenAction.InputValue(value))
                    },
                    onNegativeClick = {
                        coroutineScope.launch { bottomSheetState.hide() }
                        actionHandler.handle(
                            if (screenState.filterItem.filterBy == OwnerFilterField.PLACE) EditOwnerFilterItemScreenAction.NavigateSelectPlace
                            else EditOwnerFilterItemScreenAction.NavigateSelectOrganization
                        )
                    },
                )
            )
        }
    }
}

@Composable
fun rememberEditOwnerFilterItemScreenBottomSheetHandler(
    screenState: EditOwnerFilterItemScreenState,
    provider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    bottomSheetState: AppBottomSheetState,
): EditOwnerFilterItemScreenBottomSheetHandler = remember {
    EditOwnerFilterItemScreenBottomSheetHandler(screenState, provider, coroutineScope, bottomSheetState)
}
