package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderScreenState

@Composable
fun rememberInventSubjectDocHeaderViewModelEventHandler(
    screenState: InventSubjectDocHeaderScreenState
): InventSubjectDocHeaderViewModelEventHandler {
    // remember has no keys, so the handler is built once and keeps the first screenState even if a
    // different one is passed later.
    return remember {
        InventSubjectDocHeaderViewModelEventHandler(screenState)
    }
}
