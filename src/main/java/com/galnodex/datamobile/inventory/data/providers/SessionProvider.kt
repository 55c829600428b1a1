package com.galnodex.datamobile.inventory.data.providers

import com.galnodex.datamobile.inventory.data.models.User

/** The user signed in on this device, kept for the life of the process. */
interface SessionProvider {
    val signedUser: SignedUser?

    /**
     * Signs [user] in. A permanent sign-in is also remembered as the last signed user; a
     * temporary one (e.g. an admin opening settings) is not.
     */
    suspend fun applySignedUser(user: User, isPermanently: Boolean)

    fun clearSignedUser()

    /** When the cloud licence was last checked in this session, or null. */
    var cloudLastCheckTimestamp: Long?

    data class SignedUser(val user: User, val isPermanently: Boolean)
}
