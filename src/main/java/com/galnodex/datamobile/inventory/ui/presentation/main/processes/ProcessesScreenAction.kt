/*
 * Defines the Processes screen's actions: Init carries no data, and OpenProcess carries one
 * AppMenuItem.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.processes

import com.galnodex.datamobile.inventory.domain.enums.AppMenuItem
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class ProcessesScreenAction : ScreenAction {
    data object Init : ProcessesScreenAction()
    data class OpenProcess(val item: AppMenuItem) : ProcessesScreenAction()
}
