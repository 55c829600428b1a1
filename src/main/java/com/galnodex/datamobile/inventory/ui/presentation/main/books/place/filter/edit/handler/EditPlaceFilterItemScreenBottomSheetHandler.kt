/*
 * Shows the two bottom sheets of the place filter item edit screen and turns their results into
 * actions on the EditPlaceFilterItemActionHandler that arrives with each event. The helpers
 * showFilterFieldSheet and showFilterValueSheet build the sheet content. Each sheet callback
 * launches the hide in coroutineScope and then reports the result at once, without waiting for the
 * hide to finish. The checked field and the starting text are read from screenState when the sheet
 * opens, not when it closes.
 */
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
    /**
     * invoke takes the action handler first, the same order the bottomSheetEvent callback uses,
     * and forwards to handle.
     */
    suspend operator fun invoke(actionHandler: EditPlaceFilterItemActionHandler, event: EditPlaceFilterItemScreenEvent.BottomSheet) =
        handle(event, actionHandler)

    /**
     * Each branch only returns once show returns, because handle suspends on it.
     */
    suspend fun handle(event: EditPlaceFilterItemScreenEvent.BottomSheet, actionHandler: EditPlaceFilterItemActionHandler) {
        when (event) {
            // checkedIndex is the current field's ordinal, which equals its position in
            // PlaceFilterField.entries. For example, the third enum constant is checked as index
            // 2. The list must stay in enum order for this to hold.
            EditPlaceFilterItemScreenEvent.BottomSheet.ShowSelectField -> bottomSheetState.showFilterFieldSheet(
                provider = provider,
                coroutineScope = coroutineScope,
                checkedIndex = screenState.filterItem.filterBy.ordinal,
                fields = PlaceFilterField.entries,
                fieldName = { it.stringValue(provider) },
                onSelect = { actionHandler.handle(EditPlaceFilterItemScreenAction.ChangeFilterBy(it)) },
            )
            // searchInBook is true only for ORGANIZATION. Other fields get no negative button, so
            // typing is the only way to set their value. With the button, the organizations book
            // opens and nothing is submitted.
            EditPlaceFilterItemScreenEvent.BottomSheet.ShowInputValue -> bottomSheetState.showFilterValueSheet(
                provider = provider,
                coroutineScope = coroutineScope,
                value = screenState.filterItem.filterValue,
                searchInBook = screenState.filterItem.filterBy == PlaceFilterField.ORGANIZATION,
                onSubmit = { actionHandler.handle(EditPlaceFilterItemScreenAction.InputValue(it)) },
                onSearchInBook = { actionHandler.handle(EditPlaceFilterItemScreenAction.NavigateSelectOrganization) },
            )
        }
    }
}

/** The sheet that picks the field a filter item filters by; the owner filter's edit screen uses it too. */
internal suspend fun <F> AppBottomSheetState.showFilterFieldSheet(
    provider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    checkedIndex: Int,
    fields: List<F>,
    fieldName: (F) -> String,
    onSelect: (F) -> Unit,
) = show(
    AppBottomSheetState.Content.SelectFromFlowList(
        bottomSheetData = mutableStateOf(BottomSheetData()),
        checkedIndex = mutableStateOf(checkedIndex),
        isSearchEnabled = false,
        title = provider.getString(R.string.title_filter_field),
        data = fields,
        itemRepresentationProvider = { _, field -> fieldName(field) },
        positiveButtonData = positiveBottomSheetButtonData(provider.getString(R.string.action_select)),
        onSelect = { result ->
            coroutineScope.launch { hide() }
            if (result is FlowListBottomSheetResult.Selected) {
                // Only a Selected result reaches onSelect. Any other result just hides the sheet
                // and leaves the item as it was.
                onSelect(result.item)
            }
        },
    )
)

/**
 * The sheet that takes a filter item's value as typed text; where [searchInBook], its negative
 * button offers to pick the value from a book instead.
 */
internal suspend fun AppBottomSheetState.showFilterValueSheet(
    provider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    value: String,
    searchInBook: Boolean,
    onSubmit: (String) -> Unit,
    onSearchInBook: () -> Unit,
) = show(
    AppBottomSheetState.Content.EditText(
        bottomSheetData = mutableStateOf(BottomSheetData()),
        value = mutableStateOf(value),
        title = provider.getString(R.string.title_filter_value),
        placeholder = provider.getString(R.string.placeholder_textfield_input_value),
        positiveButtonData = positiveBottomSheetButtonData(provider.getString(R.string.action_accept)),
        negativeButtonData = negativeBottomSheetButtonData(provider.getString(R.string.action_search_in_database))
            .takeIf { searchInBook },
        onSubmit = { value ->
            coroutineScope.launch { hide() }
            onSubmit(value)
        },
        onNegativeClick = {
            coroutineScope.launch { hide() }
            onSearchInBook()
        },
    )
)

/**
 * remember has no keys, so the handler keeps the first screen state, provider, scope and sheet
 * state it was given.
 */
@Composable
fun rememberEditPlaceFilterItemScreenBottomSheetHandler(
    screenState: EditPlaceFilterItemScreenState,
    provider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    bottomSheetState: AppBottomSheetState,
): EditPlaceFilterItemScreenBottomSheetHandler = remember {
    EditPlaceFilterItemScreenBottomSheetHandler(screenState, provider, coroutineScope, bottomSheetState)
}
