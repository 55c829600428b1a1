/*
 * Draws a full-width, top-aligned, start-aligned column with a localized title for the database
 * output folder, followed by a small outlined chip showing the given path. It is an extension on
 * ColumnScope, so it can only be called inside another Column's content, where it nests a Column
 * of its own. The title text comes from resourcesProvider, not from composition resources.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.chip.ChipSize
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R

@Composable
internal fun ColumnScope.settingsDbContentViewColumn(
    resourcesProvider: ResourcesProvider,
    fileOutPath: String
) = Column(
    modifier = Modifier.Companion.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Path to data base folder
    val baseFolderTitle =
        resourcesProvider.getString(R.string.title_settings_data_base_unload_path_folder)
    // The 4 dp top padding here and on the chip puts a small gap above each of the two stacked
    // items.
    TitleText(
        modifier = Modifier.Companion.padding(top = 4.dp),
        text = baseFolderTitle
    )
    // The path string is shown exactly as passed in, with no trimming or formatting.
    AppChip(
        modifier = Modifier.Companion.padding(top = 4.dp),
        text = fileOutPath,
        style = AppTheme.style.chip.outlined(ChipSize.SMALL),
    )
}
