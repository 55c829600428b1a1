package com.galnodex.datamobile.inventory.ui.presentation.license

/**
 * Empty action given as onExitCloudClick; invoking it does nothing.
 */
internal val withoutAccountNoOp1: () -> Unit = {}
