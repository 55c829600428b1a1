/*
 * Renders one pager page by passing its index and the shared screen state to Content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

@Composable
internal fun PagerScope.WelcomePage(page: Int, screenState: WelcomeScreenState) {
    Content(page, screenState)
}
