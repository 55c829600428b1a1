/*
 * Supplies a Compose preview lambda that renders ProcessesScreen with a view model and screen
 * state obtained through the PreviewHelperData receiver's generic preview getters, typed to
 * ProcessesViewModel and ProcessesScreenState.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.processes

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

internal object ProcessesScreenSingletons {

    /**
     * Preview for Composables
     */
    internal val screenPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        ProcessesScreen(
            viewModel = getPreviewViewModel<ProcessesViewModel>(),
            screenState = getPreviewScreenState<ProcessesScreenState>(),
        )
    }
}
