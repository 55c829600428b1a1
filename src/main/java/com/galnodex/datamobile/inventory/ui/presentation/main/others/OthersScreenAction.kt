package com.galnodex.datamobile.inventory.ui.presentation.main.others

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/** What the Others screen asks for: logging out goes through a confirmation first. */
sealed class OthersScreenAction : ScreenAction {
    data object Init : OthersScreenAction()
    data object ConfirmUserLogout : OthersScreenAction()
    data object UserLogout : OthersScreenAction()
    data object OpenSettings : OthersScreenAction()
    data object OpenLicense : OthersScreenAction()
    data object OpenLoadData : OthersScreenAction()
    data object OpenAboutApp : OthersScreenAction()
    data class OpenUri(val uri: String) : OthersScreenAction()
}

/** Sheets of the Others screen. */
sealed class OthersScreenEvent {
    sealed class BottomSheet : OthersScreenEvent() {
        data object ConfirmLogout : BottomSheet()
        data object AboutApp : BottomSheet()
    }
}
