package com.galnodex.datamobile.inventory.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.component.theme.ComponentTheme
import com.galnodex.component.theme.LocalAppTheme
import com.galnodex.component.theme.colors.ComponentColors

/**
 * The app's UI settings that screens may read through LocalUiState: the colour style in use.
 */
@Stable
class AppUiState(theme: ThemeColorStyle) {
    var theme by mutableStateOf(theme)

    enum class ThemeColorStyle {
        Light,
        Dark,
    }
}

@Composable
fun rememberAppUiState(theme: AppUiState.ThemeColorStyle = AppUiState.ThemeColorStyle.Light): AppUiState =
    remember { AppUiState(theme) }

/**
 * The app theme: the component library's theme (AppTheme.*) and the Material theme built from
 * its colours, with [style] given to the content as LocalUiState.
 */
@Composable
fun DmInventTheme(
    style: AppUiState.ThemeColorStyle = AppUiState.ThemeColorStyle.Light,
    content: @Composable () -> Unit,
) {
    val uiState = rememberAppUiState(style)
    uiState.theme = style
    // The library has one palette, so both styles draw with it.
    val componentTheme = remember { ComponentTheme(colors = ComponentColors.light()) }

    CompositionLocalProvider(
        LocalUiState provides uiState,
        LocalAppTheme provides componentTheme,
    ) {
        MaterialTheme(
            colors = componentTheme.colors.material,
            typography = componentTheme.typography,
            shapes = componentTheme.shapes,
            content = content,
        )
    }
}
