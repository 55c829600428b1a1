/*
 * Shows the card of the subject whose id arrives in the subject_id string argument; reaching this
 * destination without that argument throws at the !!.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreen

@JvmField
internal val subjectCardDestination: @Composable (NavBackStackEntry) -> Unit =
    { navBackStackEntry: NavBackStackEntry ->

        val subjectId = navBackStackEntry.arguments?.getString("subject_id")!!

        SubjectCardScreen(subjectId)
    }
