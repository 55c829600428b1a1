package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.galnodex.component.provider.ResourcesProvider

/** The card of the folder the database is exported to and imported from. */
@Composable
fun FileOutPathCardContent(resources: ResourcesProvider, fileOutPath: String) {
    Column {
        settingsDbContentViewColumn(resourcesProvider = resources, fileOutPath = fileOutPath)
    }
}
