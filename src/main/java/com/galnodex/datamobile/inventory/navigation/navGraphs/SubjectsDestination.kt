/*
 * Shows the subject book and passes it the entry's savedStateHandle, the state store kept with
 * this back-stack entry; no arguments are read.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreen

@JvmField
internal val subjectsDestination: @Composable (NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        val savedFilterParams = it.savedStateHandle
        SubjectBookScreen(savedFilterParams)
    }
