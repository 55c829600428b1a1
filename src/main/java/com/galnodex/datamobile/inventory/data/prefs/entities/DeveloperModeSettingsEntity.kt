package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.datamobile.inventory.domain.enums.CloudCustomEndpoint

/**
 * Calling the constructor with no arguments gives a null cloudCustomEndpoint.
 */
data class DeveloperModeSettingsEntity(
    val cloudCustomEndpoint: CloudCustomEndpoint? = null
)
