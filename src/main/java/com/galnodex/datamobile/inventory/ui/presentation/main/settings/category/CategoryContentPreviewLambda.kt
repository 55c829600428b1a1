package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem

// Preview content: the category with the remaining CategoryContent arguments left at their defaults.
internal fun categoryContentPreviewLambda(category: SettingsItem.Category): @Composable () -> Unit = {
    CategoryContent(category)
}
