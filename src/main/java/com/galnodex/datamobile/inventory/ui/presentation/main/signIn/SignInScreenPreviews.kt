package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

// Preview content for the sign-in screen and its parts.
internal object SignInScreenPreviews {
    /**
     * Sample state uses the USUAL content state and a user with no barcode and no password.
     */
    internal var screen: @Composable () -> Unit = {
        val state =
            rememberSignInScreenState(
                SignInScreenState.ContentState.USUAL,
                User(
                    id = "123",
                    name = "Вася Пупкин",
                    barcode = "",
                    password = null,
                    isAdmin = false
                )
            )
        SignInScreen(model = getPreviewViewModel(), state = state)
    }

    /**
     * Hides the toolbar before building the scaffold, so the full-screen preview shows no toolbar.
     * Its content is screen, so any edit there also shows here.
     */
    internal var screenInScaffold: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        toolbarState.visible = false
        AppScaffold(toolbarState = toolbarState, content = SignInScreenPreviews.screen)
    }

    /**
     * Enabled is true and the callbacks do nothing, so only the active look is shown.
     */
    internal var signInAndScanner: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        SignInAndScanner(
            modifier = Modifier.fillMaxWidth(),
            isEnabledSignIn = true,
            onScannerClicked = {},
            onSignClicked = {}
        )
    }

    internal var footer: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        FooterContent(
            modifier = Modifier.fillMaxWidth(),
            onSettingsClicked = {},
            onLicenseClicked = {},
            isSettingsClickEnabled = true
        )
    }

    /**
     * The trailing lambda does nothing.
     */
    internal var userNameSpinner: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        UserNameSpinner(
            modifier = Modifier.fillMaxWidth(),
            username = "123"
        ) {}
    }

    internal var logo: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        Logo(modifier = Modifier.fillMaxWidth())
    }
}
