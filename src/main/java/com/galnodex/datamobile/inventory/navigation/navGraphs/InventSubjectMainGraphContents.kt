/*
 * Holds the content for the subject inventory's documents list and its new-document screen. Each
 * wraps the entry's saved state handle in a remembered state holder, so every recomposition reuses
 * the holder made on the first pass.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocScreen

object InventSubjectMainGraphContents {
  /**
   * The documents screen receives only the saved-state holder from the entry.
   */
  internal val documents: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    val savedStateHandle = remember{ mutableStateOf(it.savedStateHandle) }
    InventSubjectDocumentsScreen(
    savedStateHandleState = savedStateHandle
    )
  }

  /**
   * Same wrapping as documents; no arguments are read for creating a document.
   */
  internal val createDoc: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    val savedStateHandle = remember{ mutableStateOf(it.savedStateHandle) }
    CreateInventSubjectDocScreen(
    savedStateHandleState = savedStateHandle
    )
  }
}
