package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocScreen

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$InventSubjectMainNavGraphKt` {
  internal var lambda_1: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(
    26908733,
    false
  ) @Composable { it: NavBackStackEntry ->
    val savedStateHandle = remember{ mutableStateOf(it.savedStateHandle) }
    // remember has no key, so the state holder is created once. It keeps wrapping the first
    // entry's SavedStateHandle for as long as this composable stays in composition.
    InventSubjectDocumentsScreen(
    savedStateHandle = savedStateHandle
    )
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal var lambda_2: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(
    -1562464332,
    false
  ) @Composable { it: NavBackStackEntry ->
    val savedStateHandle = remember{ mutableStateOf(it.savedStateHandle) }
    // Same pattern: the screen gets the handle inside a remembered MutableState rather than the
    // entry itself.
    CreateInventSubjectDocScreen(
    savedStateHandle = savedStateHandle
    )
  } as Function3<NavBackStackEntry, Composer, Int, Unit>
}
