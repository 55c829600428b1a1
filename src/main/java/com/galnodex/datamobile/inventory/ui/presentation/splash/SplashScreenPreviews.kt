package com.galnodex.datamobile.inventory.ui.presentation.splash

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

/**
 * Preview content: the preview view model is cast to SplashViewModel, so any other type fails.
 */
internal object SplashScreenPreviews {
    val screen: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
        {
            val state = splashScreenPreviewState
            val vm = getPreviewViewModel() as SplashViewModel
            SplashScreen(vm, state)
        }
}
