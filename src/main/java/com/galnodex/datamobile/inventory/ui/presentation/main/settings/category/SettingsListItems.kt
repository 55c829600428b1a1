/*
 * Adds one lazy list entry per settings item, all drawn by a single content lambda built from the
 * items and the action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import androidx.compose.foundation.lazy.LazyListScope
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryActionHandler

/** One card per top-level row of the category. */
internal fun LazyListScope.settingsListItems(
    items: List<SettingsItem>,
    actionHandler: SettingsCategoryActionHandler,
) {
    // Built once per call and shared by every row, which differ only by the index passed in.
    val content = SettingsListItemLambda(items, actionHandler)
    items(
        count = items.size,
        contentType = IndexedItemContentType(NULL_ITEM_LAMBDA, items),
    ) { index -> content(this, index) }
}
