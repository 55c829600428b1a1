/*
 * Lays out the body of the filter-item edit sheet inside a column, with a title, then a labelled
 * button for the filtered field and a labelled button for the filter value. Both buttons take
 * their text from the screen state passed in. Clicking a button does not change any state here. It
 * sends ShowSelectField or ShowInputValue to the action handler, which decides what happens next.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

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
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemActionHandler

/**
 * Because this is an extension on ColumnScope, it can only be called inside a Column, and the
 * elements stack vertically in the order they are written.
 */
@Composable
internal fun ColumnScope.EditPlaceFilterItemContentColumn(
    resourcesProvider: ResourcesProvider,
    screenState: EditPlaceFilterItemScreenState,
    actionHandler: EditPlaceFilterItemActionHandler,
) {
    // Заголовок окна
    TitleText(text = resourcesProvider.getString(R.string.title_filter_edit_item))
    // The spacer keeps the title apart from the field rows below it.
    TitleSpacer()

    // The label spans the full width with a 4dp top gap. The button below it gets the same gap, so
    // each label sits close to its button.
    HintText(
        text = resourcesProvider.getString(R.string.title_filter_field),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
    )
    /*
    Кнопка выбора фильтруемого поля
    */
    OutlinedEditListButton(
        modifier = Modifier.padding(top = 4.dp),
        text = screenState.filterItem.filterBy.stringValue(resourcesProvider),
        placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
        size = ButtonSize.SMALL,
        onClick = { actionHandler.handle(EditPlaceFilterItemScreenAction.ShowSelectField) },
    )

    // The value row repeats the field row's layout: a label, then a small button whose text is the
    // current filter value and whose placeholder text comes from resources.
    HintText(
        text = resourcesProvider.getString(R.string.title_filter_value),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
    )
    /*
    Кнопка ввода значения фильтра
    */
    OutlinedEditValueButton(
        modifier = Modifier.padding(top = 4.dp),
        text = screenState.filterItem.filterValue,
        placeholder = resourcesProvider.getString(R.string.placeholder_edit_button_edit_value),
        size = ButtonSize.SMALL,
        onClick = { actionHandler.handle(EditPlaceFilterItemScreenAction.ShowInputValue) },
    )
}
