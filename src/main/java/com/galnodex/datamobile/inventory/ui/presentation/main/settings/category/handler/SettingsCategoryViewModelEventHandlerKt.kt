/*
 * Gives composables a handler that survives recomposition, and the JvmName annotation fixes the
 * name of the generated class for Java callers.
 */
@file:JvmName("SettingsCategoryViewModelEventHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenState

@Composable
fun rememberSettingsCategoryViewModelEventHandler(screenState: SettingsCategoryScreenState): SettingsCategoryViewModelEventHandler {
    // Because remember has no keys, the handler keeps the first screenState it received, and a
    // later, different screenState does not create a new handler.
    return remember {
        SettingsCategoryViewModelEventHandler(screenState)
    }
}
