/*
 * Declares the composition locals the component library reads and the AppTheme object over the
 * theme in force. LocalAppTheme falls back to a default ComponentTheme with light colours, but the
 * resources, key-code and key-event-bus locals call error() when read without a provider, so a
 * screen must provide them above any composable that reads them. All four are static locals, so a
 * new provided value recomposes everything under its provider.
 */
package com.galnodex.component.theme

import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import com.galnodex.component.bus.KeyCodes
import com.galnodex.component.bus.KeyEventBus
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.colors.ComponentColors

/** The theme in force; the light theme when none is provided. */
val LocalAppTheme: ProvidableCompositionLocal<ComponentTheme> = staticCompositionLocalOf { ComponentTheme() }

val LocalResources = staticCompositionLocalOf<ResourcesProvider> {
    error("No ResourcesProvider provided")
}

val LocalKeyCodes = staticCompositionLocalOf<KeyCodes> {
    error("No KeyCodes provided")
}

val LocalKeyEventBus = staticCompositionLocalOf<KeyEventBus> {
    error("No KeyEventBus provided")
}

/** Reads the parts of the theme in force ([LocalAppTheme]). */
object AppTheme {
    /**
     * Each getter reads LocalAppTheme.current, so it works only in composable code.
     */
    val colors: ComponentColors
        @Composable @ReadOnlyComposable get() = LocalAppTheme.current.colors

    val paddings: ComponentPaddings
        @Composable @ReadOnlyComposable get() = LocalAppTheme.current.paddings

    val sizes: ComponentSizes
        @Composable @ReadOnlyComposable get() = LocalAppTheme.current.sizes

    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalAppTheme.current.typography

    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = LocalAppTheme.current.shapes

    val style: ComponentStyles
        @Composable @ReadOnlyComposable get() = LocalAppTheme.current.style
}
