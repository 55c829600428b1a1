/*
 * Compose helpers for the exchange settings sheets: one keeps a single bottom sheet handler built
 * from the screen state, resources, sheet state and scope, and the other wraps HintContent for a
 * title and hint.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.HintContent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenState
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberSettingsExchangeScreenBottomSheetHandler(
    screenState: SettingsExchangeScreenState,
    bottomSheetState: AppBottomSheetState,
    actionScope: CoroutineScope,
    resources: ResourcesProvider,
): SettingsExchangeScreenBottomSheetHandler = remember {
    // Without remember keys, the arguments of the first composition stay in use for the handler's
    // whole lifetime.
    SettingsExchangeScreenBottomSheetHandler(screenState, resources, bottomSheetState, actionScope)
}

/** The hint of one exchange setting. */
@Composable
fun HintBottomSheetContent(title: String, hint: String) {
    HintContent(title = title, hint = hint)
}
