package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderScreen

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$InventArticleNavGraphKt` {
  internal val lambda_1: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(973826717,
      false,
      { backStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
          // Keeps one state holder for the entry's saved state across recompositions
          composer.startReplaceableGroup(964985367)
          var remembered = composer.rememberedValue()
          // The state is created on the first pass only. Later recompositions reuse it and keep
          // the first handle.
          if (remembered === Composer.Empty) {
            remembered = mutableStateOf(backStackEntry.savedStateHandle)
            composer.updateRememberedValue(remembered)
          }
          // The cast relies on this group's slot being written only by the branch above.
          val savedStateHandle = remembered as MutableState<SavedStateHandle>
          composer.endReplaceableGroup()
          // All navigation callbacks are null, so from the route the screen receives only the
          // remembered saved-state holder.
          InventArticleDocDetailsScreen(navToProduct = null,
              navToInstance = null,
              savedStateHandle = savedStateHandle,
              navigateBack = null,
              navigateToDocEdit = null,
              composer = composer,
              changed = 384,
              defaultsChanged = 27)
        }) as (NavBackStackEntry, Composer, Int) -> Unit

  /**
   * The back stack entry is ignored. The header screen takes nothing from the route or its saved
   * state.
   */
  internal val lambda_2: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(853403924,
      false, { _: NavBackStackEntry, composer: Composer, _: Int ->
    InventArticleDocHeaderScreen(null, null, null, composer, 0, 7)
  }) as (NavBackStackEntry, Composer, Int) -> Unit
}
