/*
 * Lists the two actions offered for a finished subject document, continue and delete. Each action
 * maps to a theme color, a string resource title and a drawable icon through exhaustive when
 * expressions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view

import androidx.compose.runtime.Composable

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.R

enum class FinishedMenuItem : InventSubjectDocItemMenuItem {
    CONTINUE, DELETE;

    /**
     * DELETE uses the negative color to set it apart from the basic CONTINUE entry.
     */
    @Composable
    override fun getColor(): ColorPair = when (this) {
        CONTINUE -> AppTheme.colors.bottomSheetMenuItem.basic
        DELETE -> AppTheme.colors.bottomSheetMenuItem.negative
    }

    override fun getTitle(resourcesProvider: ResourcesProvider): String = when (this) {
        // This continue title uses a different string from the completed-document menu, but both
        // menus share the same continue icon.
        CONTINUE -> resourcesProvider.getString(R.string.title_invent_subject_doc_swipe_menu_continue)
        DELETE -> resourcesProvider.getString(R.string.title_invent_subject_doc_swipe_menu_delete)
    }

    override fun getIcon(): Int = when (this) {
        CONTINUE -> R.drawable.icon_doc_continue
        DELETE -> R.drawable.icon_delete
    }
}
