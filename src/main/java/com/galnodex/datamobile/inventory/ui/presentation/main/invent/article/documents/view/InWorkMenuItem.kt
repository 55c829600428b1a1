/*
 * Supplies the three actions of a document item's menu as an enum implementing
 * InventArticleDocItemMenuItem. Each entry maps to a theme color, a title string resolved through
 * ResourcesProvider and a drawable id.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.R

/**
 * Each `when` below is exhaustive over these entries, so adding an entry forces a branch in all
 * three methods.
 */
enum class InWorkMenuItem : InventArticleDocItemMenuItem {
  UNLOAD,
  CLEAR,
  DELETE;

  @Composable
  override fun getColor(): ColorPair {
    // Reads AppTheme, so this works only inside composition; UNLOAD is the sole positive-colored
    // entry.
    return when (this) {
      UNLOAD -> AppTheme.colors.bottomSheetMenuItem.positive
      CLEAR -> AppTheme.colors.bottomSheetMenuItem.negative
      DELETE -> AppTheme.colors.bottomSheetMenuItem.negative
    }
  }

  override fun getTitle(resourcesProvider: ResourcesProvider): String {
    // Only the resource id is chosen here; the lookup is left to the provider.
    val resInt = when (this) {
      UNLOAD -> R.string.title_invent_article_doc_swipe_menu_unload
      CLEAR -> R.string.title_invent_article_doc_swipe_menu_clear
      DELETE -> R.string.title_invent_article_doc_swipe_menu_delete
    }
    return resourcesProvider.getString(resInt)
  }

  @DrawableRes
  override fun getIcon(): Int {
    return when (this) {
        UNLOAD -> R.drawable.icon_unload
        CLEAR -> R.drawable.icon_doc_clear
        DELETE -> R.drawable.icon_delete
    }
  }

}
