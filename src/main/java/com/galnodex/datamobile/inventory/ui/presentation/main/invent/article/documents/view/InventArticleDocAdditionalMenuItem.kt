/*
 * Holds the extra document-level menu actions, currently only DELETE. It uses the same color,
 * title and icon mapping as the item menu but does not implement InventArticleDocItemMenuItem, so
 * callers use colorValue, stringValue and icon.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.R

enum class InventArticleDocAdditionalMenuItem {
    DELETE;

    @Composable
    fun colorValue(): ColorPair {
        return when (this) {
            DELETE -> AppTheme.colors.bottomSheetMenuItem.negative
        }
    }

    fun stringValue(resourcesProvider: ResourcesProvider): String {
        val resInt = when (this) {
            DELETE -> R.string.action_menu_doc_delete_all
        }
        return resourcesProvider.getString(resInt)
    }

    /**
     * Computed on each access rather than stored per entry.
     */
    val icon: Int
        @DrawableRes get() {
            return when (this) {
                DELETE -> R.drawable.icon_delete
            }
        }
}
