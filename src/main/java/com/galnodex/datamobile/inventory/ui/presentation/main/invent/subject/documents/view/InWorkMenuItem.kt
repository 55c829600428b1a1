/*
 * Gives each action on an in-work document its color, title and icon for the document's menu, and
 * each lookup is a when over the three constants.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.R

/**
 * The actions on a document of the in-work tab: unload it, clear what was collected, delete it.
 */
enum class InWorkMenuItem : InventSubjectDocItemMenuItem {
    UNLOAD, CLEAR, DELETE;

    /**
     * Unloading takes the positive color, while clearing and deleting share the negative one.
     */
    @Composable
    override fun getColor(): ColorPair = when (this) {
        UNLOAD -> AppTheme.colors.bottomSheetMenuItem.positive
        CLEAR -> AppTheme.colors.bottomSheetMenuItem.negative
        DELETE -> AppTheme.colors.bottomSheetMenuItem.negative
    }

    /**
     * Titles are read through the provider on each call rather than stored in the constants.
     */
    override fun getTitle(resourcesProvider: ResourcesProvider): String = when (this) {
        UNLOAD -> resourcesProvider.getString(R.string.title_invent_subject_doc_swipe_menu_unload)
        CLEAR -> resourcesProvider.getString(R.string.title_invent_subject_doc_swipe_menu_clear)
        DELETE -> resourcesProvider.getString(R.string.title_invent_subject_doc_swipe_menu_delete)
    }

    @DrawableRes
    override fun getIcon(): Int = when (this) {
        UNLOAD -> R.drawable.icon_unload
        CLEAR -> R.drawable.icon_doc_clear
        DELETE -> R.drawable.icon_delete
    }
}
