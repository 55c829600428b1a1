/*
 * Presents a signed-out session in which signedUser is null and applySignedUser and
 * clearSignedUser do nothing.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider

internal class PreviewSessionProvider : SessionProvider {
    override val signedUser: SessionProvider.SignedUser? = null

    /**
     * The user and isPermanently are discarded, so signedUser stays null after this call.
     */
    override suspend fun applySignedUser(user: User, isPermanently: Boolean) {

    }

    override fun clearSignedUser() {}

    // Writes are ignored; the value always stays null in previews.
    override var cloudLastCheckTimestamp: Long? = null
        set(timestamp) {}
}
