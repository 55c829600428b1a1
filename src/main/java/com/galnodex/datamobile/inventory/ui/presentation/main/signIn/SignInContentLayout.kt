/*
 * Places the sign-in screen's header, content and footer inside a ConstraintLayout scope. Each
 * pass resets the scope, creates three references and constrains each composable with
 * headerConstraints, contentConstraints or footerConstraints. The header's top padding grows by
 * the status bar inset only while the bars are visible. The footer follows the navigation bar and
 * keyboard insets. Footer clicks go to the action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.areStatusBarsVisible
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.theme.loginContentSide
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.SignInActionHandler

/** Lays out the header, content and footer of the sign-in screen inside a ConstraintLayout. */
internal class SignInContentLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val screenState: SignInScreenState,
    private val actionHandler: SignInActionHandler
) {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        // Clears the constraints recorded in the previous pass, so createRefs and constrainAs
        // below register them again instead of adding to stale ones.
        scope.reset()

        // contentConstraints receives headerRef and footerRef, so the content is constrained
        // relative to the other two composables.
        val (
            headerRef,
            contentRef,
            footerRef
        ) = scope.createRefs()

        // Read on every pass but used only when the status bars are visible.
        val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val paddingLogin = AppTheme.paddings.loginContentSide

        HeaderContent(
            modifier = with(scope) {
                Modifier
                    .padding(
                        start = paddingLogin,
                        top = if (WindowInsets.areStatusBarsVisible) {
                            // With a 24dp status bar and a 16dp loginContentSide, the header's top
                            // padding is 40dp. With the bars hidden it is 16dp.
                            val statusBarsPaddings = statusBarPadding
                            statusBarsPaddings + paddingLogin
                        } else paddingLogin,
                        end = paddingLogin
                    )
                    .constrainAs(headerRef, headerConstraints)
            },
            state = screenState
        )

        Content(
            modifier = with(scope) {
                Modifier.constrainAs(
                    contentRef,
                    remember(headerRef, paddingLogin, footerRef) {
                        contentConstraints(headerRef, paddingLogin, footerRef)
                    }
                )
            },
            state = screenState
        )

        // Settings stays disabled until screenState.selectedUser is non-null. footerAction2
        // receives the screen state, while footerAction1 takes no arguments.
        FooterContent(
            modifier = with(scope) {
                // navigationBarsPadding consumes the navigation bar inset, so imePadding adds only
                // the part of the keyboard height beyond it, and the footer sits just above
                // whichever is taller.
                Modifier
                    .navigationBarsPadding()
                    .imePadding()
                    .constrainAs(
                        footerRef,
                        remember(paddingLogin) {
                            footerConstraints(paddingLogin)
                        }
                    )
            },
            onLicenseClicked = { actionHandler.footerAction1() },
            onSettingsClicked = { actionHandler.footerAction2(screenState) },
            isSettingsClickEnabled = screenState.selectedUser != null
        )

        // No helpers (guidelines, barriers, chains) are made here, so they never change during a
        // pass and onHelpersChanged is not called.
    }
}
