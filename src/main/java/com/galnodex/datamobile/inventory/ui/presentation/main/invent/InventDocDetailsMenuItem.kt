/*
 * Lists the three entries of an open inventory document's menu and gives each its icon, its colour
 * pair and its localized title.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.R

/**
 * Entries of the menu of an open inventory document (articles and subjects alike).
 */
enum class InventDocDetailsMenuItem {
    RFID_POWER,
    CANCEL_ROW,
    UNLOAD_EXCEL_CSV;

    /**
     * Each property is an exhaustive when over the entries, so a new entry will not compile until
     * it gets an icon, a colour and a title.
     */
    @get:DrawableRes
    val icon: Int
        get() = when (this) {
            RFID_POWER -> R.drawable.icon_rfid_power
            CANCEL_ROW -> R.drawable.icon_cancel_row
            UNLOAD_EXCEL_CSV -> R.drawable.icon_unload_csv
        }

    val color: ColorPair
        /**
         * The getter is composable because it reads the theme, so color can only be read inside a
         * composition; cancelling a row uses the negative pair.
         */
        @Composable get() = when (this) {
            RFID_POWER -> AppTheme.colors.bottomSheetMenuItem.basic
            CANCEL_ROW -> AppTheme.colors.bottomSheetMenuItem.negative
            UNLOAD_EXCEL_CSV -> AppTheme.colors.bottomSheetMenuItem.positive
        }

    fun getTitle(resourcesProvider: ResourcesProvider): String = when (this) {
        RFID_POWER -> resourcesProvider.getString(R.string.title_invent_doc_menu_rfid_power)
        CANCEL_ROW -> resourcesProvider.getString(R.string.title_invent_doc_menu_cancel_row)
        UNLOAD_EXCEL_CSV -> resourcesProvider.getString(R.string.title_invent_doc_menu_unload_csv)
    }
}
