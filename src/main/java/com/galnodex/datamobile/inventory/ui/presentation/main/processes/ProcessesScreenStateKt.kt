@file:JvmName("ProcessesScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.processes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.domain.enums.AppMenuItem

/**
 * Remembers and returns the [ProcessesScreenState] for the *Processes* screen.
 *
 * @param list Optional initial list of process items to seed into the state.
 * @return A stable instance of [ProcessesScreenState] that survives recompositions.
 */
@Composable
fun rememberProcessesScreenState(
    list: List<AppMenuItem> = emptyList()
): ProcessesScreenState = remember { ProcessesScreenStateImpl(list) }
