package com.galnodex.datamobile.inventory.ui.presentation.license

/**
 * Ignores the String it receives; passed as onChangeWorkModeClick.
 */
internal val shortIdPreviewTextCallback: (String) -> Unit = {}
