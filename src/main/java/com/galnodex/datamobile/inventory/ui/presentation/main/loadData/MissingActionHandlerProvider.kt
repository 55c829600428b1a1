/*
 * Default provider whose invocation throws IllegalStateException, so a missing
 * LoadDataActionHandler fails at first use.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.LoadDataActionHandler

internal val MissingActionHandlerProvider: () -> LoadDataActionHandler = {
    error("No LoadDataActionHandler provided")
}
