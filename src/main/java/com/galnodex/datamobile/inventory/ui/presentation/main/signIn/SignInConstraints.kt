/*
 * Constraint blocks for the sign-in screen's ConstraintLayout, plus the composable that uses them
 * to place the header, main content and footer. The header sits on the parent's top edge and the
 * footer on its bottom edge with a margin. The content is linked between the two, so it is centred
 * in the space left. The smaller ConstrainScope extensions place the sign-in and scanner buttons
 * in a row and the licence and settings buttons in the bottom corners.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.theme.loginContentSide
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.SignInActionHandler

/** The header (language button) along the top of the screen. */
internal val headerConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    linkTo(start = parent.start, end = parent.end)
    width = Dimension.fillToConstraints
}

/** The logo, user and sign-in button between the header and the footer, centred. */
internal fun contentConstraints(
    headerRef: ConstrainedLayoutReference,
    padding: Dp,
    footerRef: ConstrainedLayoutReference,
): ConstrainScope.() -> Unit = {
    linkTo(top = headerRef.bottom, bottom = footerRef.top, topMargin = padding, bottomMargin = padding)
    linkTo(start = parent.start, end = parent.end, startMargin = padding, endMargin = padding)
    width = Dimension.fillToConstraints
}

/** The footer (licence and settings buttons) at the bottom. */
internal fun footerConstraints(padding: Dp): ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom, margin = padding)
    linkTo(start = parent.start, end = parent.end, startMargin = padding, endMargin = padding)
    width = Dimension.fillToConstraints
}

/** The sign-in button fills the row up to the scanner button. */
internal fun ConstrainScope.signInConstraints(scannerRef: ConstrainedLayoutReference) {
    // The end is tied to the scanner button, so that reference must belong to the same layout; the
    // 8 dp margin keeps the two apart.
    linkTo(start = parent.start, end = scannerRef.start, endMargin = 8.dpValue)
    centerVerticallyTo(parent)
    width = Dimension.fillToConstraints
}

internal fun ConstrainScope.scannerConstraints() {
    end.linkTo(parent.end)
    centerVerticallyTo(parent)
}

internal fun ConstrainScope.licenseConstraints() {
    start.linkTo(parent.start)
    bottom.linkTo(parent.bottom)
}

internal fun ConstrainScope.settingsConstraints() {
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
}

/**
 * Turns a plain Int into Dp; for example, 8 becomes 8 dp.
 */
private val Int.dpValue: Dp get() = Dp(toFloat())

/**
 * The sign-in screen inside its ConstraintLayout: header at [logoRef] (top), logo, user and
 * sign-in button at [userRef] (middle) and the licence / settings footer at [contentRef] (bottom).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ConstraintLayoutScope.SignInContentConstraints(
    state: SignInScreenState,
    actionHandler: SignInActionHandler,
    logoRef: ConstrainedLayoutReference,
    userRef: ConstrainedLayoutReference,
    contentRef: ConstrainedLayoutReference,
) {
    val paddingLogin = AppTheme.paddings.loginContentSide
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // The header adds the status bar height on top only while status bars are visible; for
    // example, a 24 dp bar and 16 dp side padding give 40 dp.
    HeaderContent(
        modifier = Modifier
            .padding(
                start = paddingLogin,
                top = if (WindowInsets.areStatusBarsVisible) statusBarPadding + paddingLogin else paddingLogin,
                end = paddingLogin
            )
            .constrainAs(logoRef, headerConstraints),
        state = state
    )
    // The content is linked to both the header and the footer, so logoRef and contentRef must be
    // constrained in this same layout.
    Content(
        modifier = Modifier.constrainAs(userRef, contentConstraints(logoRef, paddingLogin, contentRef)),
        state = state
    )
    // Navigation bar and keyboard insets lift the footer, and the content above it, when they
    // appear; settings can be opened only once a user is selected.
    FooterContent(
        modifier = Modifier
            .navigationBarsPadding()
            .imePadding()
            .constrainAs(contentRef, footerConstraints(paddingLogin)),
        onLicenseClicked = { actionHandler.footerAction1() },
        onSettingsClicked = { actionHandler.footerAction2(state) },
        isSettingsClickEnabled = state.selectedUser != null
    )
}
