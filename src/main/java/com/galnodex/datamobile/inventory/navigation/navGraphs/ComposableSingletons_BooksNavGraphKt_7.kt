package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreen

@JvmField
internal val lambda_7 =
    composableLambdaInstance(
        -982405154,
        false
    ) @Composable { navBackStackEntry: NavBackStackEntry ->

        val subjectId = navBackStackEntry.arguments?.getString("subject_id")!!

        // A "subject_id" string argument is required. A missing bundle or value throws before
        // SubjectBarcodesScreen is composed.
        SubjectBarcodesScreen(subjectId = subjectId)
    }
