package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreen

/**
 * Destinations of the article inventory in the main graph: the documents list and the new
 * document.
 */
internal object InventArticleMainGraphContents {
  internal val documents: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { backStackEntry: NavBackStackEntry ->
          // Keeps one state holder for the entry's saved state across recompositions. It is
          // created on the first composition only, so a later entry's handle is never picked up.
          val savedStateHandle = remember { mutableStateOf(backStackEntry.savedStateHandle) }
          // The screen gets only the saved-state holder; it navigates through the Navigator.
          InventArticleDocumentsScreen(savedStateHandleState = savedStateHandle)
        }

  internal val createDoc: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { backStackEntry: NavBackStackEntry ->
          // Keeps one state holder for the entry's saved state across recompositions
          val savedStateHandle = remember { mutableStateOf(backStackEntry.savedStateHandle) }
          // As above, only the saved state is passed.
          CreateArticleDocScreen(savedStateHandleState = savedStateHandle)
        }
}
