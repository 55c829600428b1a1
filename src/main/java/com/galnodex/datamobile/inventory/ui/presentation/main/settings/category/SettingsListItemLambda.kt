/*
 * Renders one row of the settings list as a full-width card whose content sends screen actions to
 * the action handler. The index picks the item from the list captured at construction, so it must
 * lie within that list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryActionHandler

internal class SettingsListItemLambda(
    private val items: List<SettingsItem>,
    private val actionHandler: SettingsCategoryActionHandler,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        CardListItem(modifier = Modifier.fillMaxWidth()) {
            // A click sends HandleClick with the item the content passes back, and the trailing
            // lambda sends ShowSettingHint for the item it receives.
            SettingsItemContent(
                item = item,
                onClick = { itemChanged ->
                    actionHandler.handle(
                        SettingsCategoryScreenAction.HandleClick(itemChanged)
                    )
                },
            ) { itemFor ->
                actionHandler.handle(
                    SettingsCategoryScreenAction.ShowSettingHint(itemFor)
                )
            }
        }
    }
}
