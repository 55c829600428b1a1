/*
 * Provides a composable that builds and keeps a SettingsDbScreenBottomSheetHandler from resources,
 * the sheet state and a coroutine scope.
 */
@file:JvmName("SettingsDbScreenBottomSheetHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberSettingsDbScreenBottomSheetHandler(
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope
): SettingsDbScreenBottomSheetHandler {
    // With no remember keys, the first resourcesProvider, bottomSheetState and coroutineScope stay
    // bound for the life of this composition.
    return remember {
        SettingsDbScreenBottomSheetHandler(
            resourcesProvider = resourcesProvider,
            bottomSheetState = bottomSheetState,
            coroutineScope = coroutineScope
        )
    }
}
