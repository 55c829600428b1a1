package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderScreen

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$InventSubjectNavGraphKt` {
  internal var lambda_1: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(
    -1195558435,
    false
  ) @Composable { it: NavBackStackEntry ->
    val savedStateHandle = remember{ mutableStateOf(it.savedStateHandle) }
    // The unkeyed remember wraps this entry's SavedStateHandle once, and later recompositions
    // reuse the same MutableState.
    InventSubjectDocDetailsScreen(
    savedStateHandle = savedStateHandle
    )
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  /**
   * Takes no route arguments or saved state from the entry.
   */
  internal var lambda_2: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(
    -1315981228,
    false
  ) @Composable { it: NavBackStackEntry ->
    InventSubjectDocHeaderScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>
}
