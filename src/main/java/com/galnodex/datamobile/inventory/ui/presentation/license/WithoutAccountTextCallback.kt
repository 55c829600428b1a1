package com.galnodex.datamobile.inventory.ui.presentation.license

/**
 * Ignores the String it receives; passed as onCopyDeviceIdToClipboardClick.
 */
internal val withoutAccountTextCallback: (String) -> Unit = {}
