/*
 * Passes the screen state and pager state unchanged to WelcomeScreenContent, adding no layout or
 * logic.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

@Composable
internal fun WelcomeScreenBody(state: WelcomeScreenState, pagerState: PagerState) {
    WelcomeScreenContent(screenState = state, pagerState = pagerState)
}
