package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreenState

@Composable
fun rememberInventArticleLogConfirmViewModelEventHandler(
    screenState: InventArticleLogConfirmScreenState
): InventArticleLogConfirmViewModelEventHandler {
    // No keys are passed to remember, so the handler is built once and keeps the first screenState
    // even if a different one is passed later.
    return remember {
        InventArticleLogConfirmViewModelEventHandler(
            screenState = screenState
        )
    }
}
