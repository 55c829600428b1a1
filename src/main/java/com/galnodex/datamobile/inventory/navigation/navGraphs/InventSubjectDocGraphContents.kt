/*
 * Holds the destination content for an open subject inventory document. Details receives the
 * entry's saved state handle wrapped in a remembered state holder. Header takes nothing from the
 * entry.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderScreen

object InventSubjectDocGraphContents {
  /**
   * remember keeps the holder from the first composition, so recompositions reuse it along with
   * the handle it was created with.
   */
  internal val details: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    val savedStateHandle = remember{ mutableStateOf(it.savedStateHandle) }
    InventSubjectDocDetailsScreen(
    savedStateHandleState = savedStateHandle
    )
  }

  internal val header: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    InventSubjectDocHeaderScreen()
  }
}
