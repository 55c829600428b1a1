package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.ChooseSubjectScreen

internal object ChooseSubjectDestination {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // doc_id is optional: without the key or the arguments bundle, docId is null.
        val docId = navBackStackEntry.arguments?.getString("doc_id")
        ChooseSubjectScreen(
            savedState = navBackStackEntry.savedStateHandle,
            docId = docId
        )
    }
}
