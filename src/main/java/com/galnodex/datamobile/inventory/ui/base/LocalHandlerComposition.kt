/*
 * Composable wrapper that provides a screen action handler through a composition local, so nested
 * content can read it.
 */
package com.galnodex.datamobile.inventory.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue

// Обертка для Handler
@Composable
fun <T : ScreenActionHandler<*>> ActionHandlerScreen(
    value: ProvidedValue<T>,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(value, content = content)
}
