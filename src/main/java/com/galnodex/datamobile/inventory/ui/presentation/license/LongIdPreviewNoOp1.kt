package com.galnodex.datamobile.inventory.ui.presentation.license

/**
 * Empty action given as onCopyClientIdClick; invoking it does nothing.
 */
internal val longIdPreviewNoOp1: () -> Unit = {}
