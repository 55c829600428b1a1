package com.galnodex.datamobile.inventory.data.prefs.entities

/**
 * Data class representing session settings for the application.
 *
 * @property lastSignedUserId The ID of the last signed-in user.
 * @property isLastSignedUserAdmin Flag indicating whether the last signed-in user is an admin.
 */
data class SessionSettingsEntity(
    val lastSignedUserId: String?,
    val isLastSignedUserAdmin: Boolean,
)
