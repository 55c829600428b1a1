package com.galnodex.datamobile.inventory.ui.presentation.welcome

import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.WelcomeActionHandler

// Fails fast when no WelcomeActionHandler has been supplied to the composition.
internal val DefaultWelcomeActionHandlerProvider: () -> WelcomeActionHandler = {
    error("No WelcomeActionHandler provided")
}
