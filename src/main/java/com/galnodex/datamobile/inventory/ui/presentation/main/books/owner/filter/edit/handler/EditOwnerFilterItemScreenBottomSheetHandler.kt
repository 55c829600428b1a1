/*
 * Opens the edit screen's two bottom sheets with sheet builders shared with the place filter. Each
 * sheet is set up from the current screen state. The user's choice goes back as an action to the
 * given handler, which passes it to the view model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.OwnerFilterField
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.showFilterFieldSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.showFilterValueSheet
import kotlinx.coroutines.CoroutineScope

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
    /**
     * Same as handle, with the arguments in the other order.
     */
    suspend operator fun invoke(actionHandler: EditOwnerFilterItemActionHandler, event: EditOwnerFilterItemScreenEvent.BottomSheet) =
        handle(event, actionHandler)

    suspend fun handle(event: EditOwnerFilterItemScreenEvent.BottomSheet, actionHandler: EditOwnerFilterItemActionHandler) {
        when (event) {
            // The checked row is the field's ordinal, which matches its row because the sheet
            // lists OwnerFilterField.entries in declaration order. Picking a row sends
            // ChangeFilterBy, which keeps the current value.
            EditOwnerFilterItemScreenEvent.BottomSheet.ShowSelectField -> bottomSheetState.showFilterFieldSheet(
                provider = provider,
                coroutineScope = coroutineScope,
                checkedIndex = screenState.filterItem.filterBy.ordinal,
                fields = OwnerFilterField.entries,
                fieldName = { it.stringValue(provider) },
                onSelect = { actionHandler.handle(EditOwnerFilterItemScreenAction.ChangeFilterBy(it)) },
            )
            // Book search is offered for every field but NAME: PLACE opens the places book, any
            // other field the organizations book. Typed "abc" on {id 2, NAME, ""} becomes {id 2,
            // NAME, "abc"} once FilterChanged returns.
            EditOwnerFilterItemScreenEvent.BottomSheet.ShowInputValue -> bottomSheetState.showFilterValueSheet(
                provider = provider,
                coroutineScope = coroutineScope,
                value = screenState.filterItem.filterValue,
                searchInBook = screenState.filterItem.filterBy != OwnerFilterField.NAME,
                onSubmit = { actionHandler.handle(EditOwnerFilterItemScreenAction.InputValue(it)) },
                onSearchInBook = {
                    actionHandler.handle(
                        if (screenState.filterItem.filterBy == OwnerFilterField.PLACE) EditOwnerFilterItemScreenAction.NavigateSelectPlace
                        else EditOwnerFilterItemScreenAction.NavigateSelectOrganization
                    )
                },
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
    // Remembered without keys, so the first state, provider, scope and sheet state are kept.
    EditOwnerFilterItemScreenBottomSheetHandler(screenState, provider, coroutineScope, bottomSheetState)
}
