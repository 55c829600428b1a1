/*
 * Lists the two actions offered for a completed subject document, continue and unload. Each action
 * maps to a theme color, a string resource title and a drawable icon through exhaustive when
 * expressions, so adding a constant requires updating every mapping.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view

import androidx.compose.runtime.Composable

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.R

enum class CompletedMenuItem : InventSubjectDocItemMenuItem {
    CONTINUE, UNLOAD;

    /**
     * This is composable, so it can be called only during composition, where AppTheme.colors is
     * read. UNLOAD takes the negative color.
     */
    @Composable
    override fun getColor(): ColorPair = when (this) {
        CONTINUE -> AppTheme.colors.bottomSheetMenuItem.basic
        UNLOAD -> AppTheme.colors.bottomSheetMenuItem.negative
    }

    override fun getTitle(resourcesProvider: ResourcesProvider): String = when (this) {
        CONTINUE -> resourcesProvider.getString(R.string.title_invent_subject_doc_swipe_menu_doc_completed_continue)
        UNLOAD -> resourcesProvider.getString(R.string.title_invent_subject_doc_swipe_menu_unload)
    }

    override fun getIcon(): Int = when (this) {
        CONTINUE -> R.drawable.icon_doc_continue
        UNLOAD -> R.drawable.icon_unload
    }
}
