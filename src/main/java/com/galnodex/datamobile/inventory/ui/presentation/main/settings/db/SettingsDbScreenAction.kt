package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/** What the database screen asks for; export, import and clearing are confirmed in a sheet first. */
sealed class SettingsDbScreenAction : ScreenAction {
    data object InitFileOutPath : SettingsDbScreenAction()
    data object LogoutUser : SettingsDbScreenAction()
    data object SelectDbElementsToClear : SettingsDbScreenAction()
    data object ShowConfirmExportDb : SettingsDbScreenAction()
    data object ShowConfirmImportDb : SettingsDbScreenAction()
    data object ExportDb : SettingsDbScreenAction()
    data object ImportDb : SettingsDbScreenAction()
    data class ClearDbElements(val elements: List<ClearDatabaseElement>) : SettingsDbScreenAction()
}
