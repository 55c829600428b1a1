/*
 * Provides a composable that creates one SettingsDbActionHandler and keeps it across
 * recompositions.
 */
@file:JvmName("SettingsDbActionHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbViewModel

@Composable
fun rememberSettingsDbActionHandler(
    viewModel: SettingsDbViewModel,
    activityEventBus: ActivityEventBus,
    onRequestBottomSheet: (SettingsDbActionHandler, SettingsDbScreenEvent.BottomSheet) -> Unit
): SettingsDbActionHandler {
    // remember has no keys, so a new viewModel, bus or callback passed on a later recomposition is
    // not picked up; the handler keeps the first ones.
    return remember {
        SettingsDbActionHandler(
            viewModel = viewModel,
            activityEventBus = activityEventBus,
            onRequestBottomSheet = onRequestBottomSheet
        )
    }
}
