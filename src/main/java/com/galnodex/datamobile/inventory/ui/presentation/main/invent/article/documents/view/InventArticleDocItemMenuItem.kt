/*
 * Contract for a document item menu entry: a title resolved through ResourcesProvider, a theme
 * color read during composition and a drawable id.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.colors.ColorPair

interface InventArticleDocItemMenuItem {

  fun getTitle(resourcesProvider: ResourcesProvider): String

  @Composable
  fun getColor(): ColorPair

  @DrawableRes
  fun getIcon(): Int
}
