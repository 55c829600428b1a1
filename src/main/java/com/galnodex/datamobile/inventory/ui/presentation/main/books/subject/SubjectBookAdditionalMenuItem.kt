package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.runtime.Composable
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.R

/**
 * Each mapping below is an exhaustive when without else, so a new entry won't compile until it
 * gets a color, label and icon.
 */
enum class SubjectBookAdditionalMenuItem {
    EXPORT_IMAGES,
    UNLOAD_CHANGES,
    ;

    @Composable
    fun colorValue(): ColorPair {
        return when (this) {
            EXPORT_IMAGES -> AppTheme.colors.bottomSheetMenuItem.basic
            UNLOAD_CHANGES -> AppTheme.colors.bottomSheetMenuItem.basic
        }
    }

    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return resourcesProvider.getString(
            when (this) {
                EXPORT_IMAGES -> R.string.action_menu_export_images
                UNLOAD_CHANGES -> R.string.action_menu_unload_changes
            }
        )
    }

    val icon: Int
        get() = when (this) {
            EXPORT_IMAGES -> R.drawable.icon_unload_items
            UNLOAD_CHANGES -> R.drawable.icon_unload_items
        }
}
