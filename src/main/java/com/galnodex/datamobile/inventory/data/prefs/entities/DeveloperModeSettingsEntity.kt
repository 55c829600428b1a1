package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.datamobile.inventory.domain.enums.CloudCustomEndpoint

/**
 * Calling the constructor with no arguments gives a null cloudCustomEndpoint and cloudApiUrl.
 * A cloudApiUrl, when set, is the cloud API address in place of the endpoint's.
 */
data class DeveloperModeSettingsEntity(
    val cloudCustomEndpoint: CloudCustomEndpoint? = null,
    val cloudApiUrl: String? = null,
)
