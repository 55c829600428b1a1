/*
 * Keeps the signed-in user in memory and, for a permanent sign-in, also saves that user's id and
 * admin flag in the session settings.
 */
package com.galnodex.datamobile.inventory.data.providers

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User

class SessionProviderImpl(private val settingsManager: SettingsManager) : SessionProvider {

    @Volatile
    override var signedUser: SessionProvider.SignedUser? = null
        private set

    @Volatile
    override var cloudLastCheckTimestamp: Long? = null

    override suspend fun applySignedUser(user: User, isPermanently: Boolean) {
        signedUser = SessionProvider.SignedUser(user, isPermanently)
        if (isPermanently) {
            settingsManager.session().saveLastSignedUserId(user.id)
            settingsManager.session().saveIsLastSignedUserAdmin(user.isAdmin)
        }
    }

    /**
     * Drops only the in-memory user; the id and admin flag saved by a permanent sign-in stay in
     * the settings.
     */
    override fun clearSignedUser() {
        signedUser = null
    }
}
