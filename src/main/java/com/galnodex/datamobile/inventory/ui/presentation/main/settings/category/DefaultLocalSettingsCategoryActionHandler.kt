package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryActionHandler

/** The handler used where no screen provides one: every action fails at once. */
internal fun defaultLocalSettingsCategoryActionHandler(): SettingsCategoryActionHandler =
    error("No SettingsCategoryActionHandler provided")
