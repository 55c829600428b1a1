/*
 * Draws the body of the filter-item editing screen: a title, then a labeled button showing the
 * chosen filter field and a labeled button showing the filter value. Both buttons read the current
 * filterItem from the screen state and pass taps to the two callbacks given at construction, so
 * this class only renders and never changes the item itself. Because invoke is not declared
 * operator, callers must call it by name.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

internal class ContentColumnLambda(
    private val resourcesProvider: ResourcesProvider,
    private val screenState: EditSubjectFilterItemScreenState,
    private val onFieldClick: () -> Unit,
    private val onValueClick: () -> Unit,
) {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        TitleText(
            text = resourcesProvider.getString(R.string.title_filter_edit_item),
        )

        TitleSpacer()

        // Labels the field button below it; that button's text comes from filterBy.stringValue, so
        // the field name is resolved through the same resources provider as the labels.
        HintText(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp), // Add space
            text = resourcesProvider.getString(R.string.title_filter_field),
        )

        // Select Field Button
        OutlinedEditListButton(
            modifier = Modifier.padding(top = 4.dp),
            text = screenState.filterItem.filterBy.stringValue(resourcesProvider),
            size = ButtonSize.SMALL,
            placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
            onClick = onFieldClick
        )

        // Labels the value button, which shows filterValue as it is, with no resource lookup, and
        // sends taps to onValueClick.
        HintText(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            text = resourcesProvider.getString(R.string.title_filter_value),
        )

        // Edit Value Button
        OutlinedEditValueButton(
            modifier = Modifier.padding(top = 4.dp),
            text = screenState.filterItem.filterValue,
            size = ButtonSize.SMALL,
            placeholder = resourcesProvider.getString(R.string.placeholder_edit_button_edit_value),
            onClick = onValueClick
        )
    }
}
