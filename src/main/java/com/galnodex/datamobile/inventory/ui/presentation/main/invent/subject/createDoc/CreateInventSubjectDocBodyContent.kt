/*
 * Lays out the fields of the inventory subject document creation card inside a column: a title,
 * then labelled buttons for organization, owner, place and comment. Each button shows the current
 * value from the screen state, or empty text when it is null, and on click hands a matching action
 * to the action handler. The field values change only through those actions, never in this
 * composable. The organization field appears only when the inventory subject settings enable
 * organizations.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.OutlinedEditListButton
import com.galnodex.component.ui.element.button.OutlinedEditValueButton
import com.galnodex.component.ui.element.divider.TitleSpacer
import com.galnodex.component.ui.element.text.HintText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.handler.CreateInventSubjectDocActionHandler

/**
 * Контент карточки экрана создания документа инвентаризации.
 */
@Composable
internal fun ColumnScope.CreateInventSubjectDocBodyContent(
    resourcesProvider: ResourcesProvider,
    screenState: CreateInventSubjectDocScreenState,
    actionHandler: CreateInventSubjectDocActionHandler
) {
    // Заголовок создания документа
    TitleText(resourcesProvider.getString(R.string.title_invent_subject))
    // One 4 dp gap is reused as the top padding of every hint and button below, so changing it
    // respaces the whole card evenly.
    val divider = 4.dp
    TitleSpacer()

    // Организация
    if (LocalSettingsManager.current.inventSubject.isUseOrganizations) {
        HintText(
            text = resourcesProvider.getString(R.string.title_organization),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = divider)
        )
        // A null organization is passed as empty text, next to the select-value placeholder.
        OutlinedEditListButton(
            text = screenState.selectedOrganization?.name ?: "",
            placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
            modifier = Modifier
                .padding(top = divider),
            size = ButtonSize.SMALL
        ) {
            // The click only dispatches a navigation action, and nothing in this composable
            // updates the selected organization.
            actionHandler.handle(CreateInventSubjectDocScreenAction.NavigateSelectOrganization)
        }
    }

    // Владелец
    HintText(
        text = resourcesProvider.getString(R.string.title_owner),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = divider)
    )
    // Unlike the organization field, the owner field is always shown, whatever the settings say.
    OutlinedEditListButton(
        text = screenState.selectedOwner?.name ?: "",
        placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
        modifier = Modifier
            .padding(top = divider),
        size = ButtonSize.SMALL
    ) {
        actionHandler.handle(CreateInventSubjectDocScreenAction.NavigateSelectOwner)
    }

    // Место хранения
    HintText(
        text = resourcesProvider.getString(R.string.title_place),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = divider)
    )
    // Place uses the same list-button pattern and the same null-to-empty fallback as owner.
    OutlinedEditListButton(
        text = screenState.selectedPlace?.name ?: "",
        placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
        modifier = Modifier
            .padding(top = divider),
        size = ButtonSize.SMALL
    ) {
        actionHandler.handle(CreateInventSubjectDocScreenAction.NavigateSelectPlace)
    }

    // Комментарий
    HintText(
        text = resourcesProvider.getString(R.string.title_comment),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = divider)
    )
    // Comment uses a value-edit button with the edit placeholder instead of the list-selection
    // one, and its click asks for input through ShowInputComment instead of navigating to a
    // picker.
    OutlinedEditValueButton(
        text = screenState.comment ?: "",
        placeholder = resourcesProvider.getString(R.string.placeholder_edit_button_edit_value),
        modifier = Modifier
            .padding(top = divider),
        size = ButtonSize.SMALL
    ) {
        actionHandler.handle(CreateInventSubjectDocScreenAction.ShowInputComment)
    }
}
