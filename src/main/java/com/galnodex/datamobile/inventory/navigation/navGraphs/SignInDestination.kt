/*
 * Composable destination that shows SignInScreen; the back-stack entry is accepted, but nothing is
 * read from it.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreen

@Composable
fun SignInDestination(it: NavBackStackEntry) {
    SignInScreen()
}
