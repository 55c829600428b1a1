/*
 * merchantId is read from the settings on every access, and an empty value counts as none.
 * isSignedIn is therefore false for both null and "".
 */
package com.galnodex.datamobile.inventory.licensing

import com.galnodex.datamobile.inventory.data.managers.SettingsManager

/**
 * Reads the account from the licence settings.
 */
class CloudAccountManagerImpl(
    private val settingsManager: SettingsManager,
) : CloudAccountManager {

    override val merchantId: String?
        get() = settingsManager.license.merchantId?.takeIf { it.isNotEmpty() }

    override val isSignedIn: Boolean
        get() = merchantId != null
}
