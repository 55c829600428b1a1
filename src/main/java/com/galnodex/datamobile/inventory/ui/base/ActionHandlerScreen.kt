package com.galnodex.datamobile.inventory.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue

/** Shows a screen's content with its action handler (and any other given values) provided. */
@Composable
fun ActionHandlerScreen(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) =
    CompositionLocalProvider(*values, content = content)
