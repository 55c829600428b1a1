package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Created once per composition; recompositions reuse this same handler instance.
 */
@Composable
fun rememberInventSubjectDocHandler(): InventSubjectDocHandler =
    remember {
        InventSubjectDocHandlerImpl()
    }
