/*
 * Shows the subject chooser with the entry's saved state handle and the optional "doc_id"
 * argument, which is null when either the key or the bundle is missing.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.ChooseSubjectScreen

@Composable
fun InventSubjectChooseSubjectDestination(navBackStackEntry: NavBackStackEntry) {
    ChooseSubjectScreen(
        savedState = navBackStackEntry.savedStateHandle,
        docId = navBackStackEntry.arguments?.getString("doc_id")
    )
}
