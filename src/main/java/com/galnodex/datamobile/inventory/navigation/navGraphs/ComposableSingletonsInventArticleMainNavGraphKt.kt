package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreen

/**
 * Suppresses the unchecked casts of the lambda instances and of the remembered value to
 * MutableState<SavedStateHandle>.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$InventArticleMainNavGraphKt` {
  internal val lambda_1: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-1058114563,
      false,
      { backStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
          // Keeps one state holder for the entry's saved state across recompositions
          composer.startReplaceableGroup(1603155675)
          var remembered = composer.rememberedValue()
          // Composer.Empty marks the first composition of this group. The identity check stores
          // the state exactly once, so a later entry's handle is never picked up.
          if (remembered === Composer.Empty) {
            remembered = mutableStateOf(backStackEntry.savedStateHandle)
            composer.updateRememberedValue(remembered)
          }
          // This cast holds because the line above is the only writer of this group's slot.
          val savedStateHandle = remembered as MutableState<SavedStateHandle>
          // The start and end calls must stay paired. A return or throw between them would leave
          // the group open.
          composer.endReplaceableGroup()
          // Both navigation callbacks are null here, so this screen gets only the saved-state
          // holder.
          InventArticleDocumentsScreen(savedStateHandle = savedStateHandle,
              navToCreateDoc = null,
              navToDocHeader = null,
              composer = composer,
              changed = 6,
              defaultsChanged = 6)
        }) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_2: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(1647479668,
      false,
      { backStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
          // Keeps one state holder for the entry's saved state across recompositions
          composer.startReplaceableGroup(1097597372)
          var remembered = composer.rememberedValue()
          if (remembered === Composer.Empty) {
            remembered = mutableStateOf(backStackEntry.savedStateHandle)
            composer.updateRememberedValue(remembered)
          }
          val savedStateHandle = remembered as MutableState<SavedStateHandle>
          composer.endReplaceableGroup()
          // As above, navigation callbacks are left null and only the saved state is passed.
          CreateArticleDocScreen(savedStateHandle = savedStateHandle,
              navigateToDetails = null,
              navigateBack = null,
              composer = composer,
              changed = 6,
              defaultsChanged = 6)
        }) as (NavBackStackEntry, Composer, Int) -> Unit
}
