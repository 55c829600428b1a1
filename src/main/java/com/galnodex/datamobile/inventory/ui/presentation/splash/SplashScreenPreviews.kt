package com.galnodex.datamobile.inventory.ui.presentation.splash

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

/**
 * Preview content: the splash screen with the preview view model and state.
 */
internal object SplashScreenPreviews {
    val screen: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
        {
            val state = splashScreenPreviewState
            val vm = getPreviewViewModel()
            SplashScreen(vm, state)
        }
}
