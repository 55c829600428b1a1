@file:JvmName("WelcomeScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.domain.enums.Language

/**
 * The licence page is shown and no promo is known until the view model has checked.
 */
@Composable
fun rememberWelcomeScreenState(language: Language): WelcomeScreenState = remember {
    WelcomeScreenStateImpl(
        initialLanguage = language,
        initialIsShowLicensePage = true,
        initialHasPromoLicense = false,
        initialPinCode = null,
        initialIsCloudPinLoginInput = false,
        initialIsWaitCloudPinLoginScanFromCamera = false,
    )
}
