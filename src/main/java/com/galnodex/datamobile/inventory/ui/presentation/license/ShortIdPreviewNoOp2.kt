package com.galnodex.datamobile.inventory.ui.presentation.license

/**
 * Empty action given as onDeleteCloudClick; invoking it does nothing.
 */
internal val shortIdPreviewNoOp2: () -> Unit = {}
