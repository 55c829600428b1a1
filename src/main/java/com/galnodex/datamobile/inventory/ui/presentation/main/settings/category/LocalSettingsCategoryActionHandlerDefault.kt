/*
 * Holds a static composition local for the settings category action handler; reading it where no
 * value is provided fails with an error.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import androidx.compose.runtime.staticCompositionLocalOf
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryActionHandler

private val LocalSettingsCategoryActionHandler =
    staticCompositionLocalOf<SettingsCategoryActionHandler> {
        error("No SettingsCategoryActionHandler provided")
    }
