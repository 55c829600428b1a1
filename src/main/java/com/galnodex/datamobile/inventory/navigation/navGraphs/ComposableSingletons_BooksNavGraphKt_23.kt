package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookScreen

@JvmField
internal val lambda_23 =
    composableLambdaInstance(
        -1523596773,
        false
    ) @Composable { navBackStackEntry: NavBackStackEntry ->
        val isSelectMode = navBackStackEntry.arguments?.getBoolean("is_select_mode") ?: false
        // A missing arguments bundle or "is_select_mode" key leaves isSelectMode false.
        OrganizationBookScreen(isSelectMode)
    }
