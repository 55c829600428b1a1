/*
 * Ignores any String given; passed as the device-id copy callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

internal val longIdPreviewTextCallback: (String) -> Unit = {}
