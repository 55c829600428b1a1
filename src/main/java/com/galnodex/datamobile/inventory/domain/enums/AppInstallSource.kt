/*
 * Maps an installer package name to a known install source and gives each source a display title.
 * A name that matches no listed source falls back to OTHER, and so does a null name.
 */
package com.galnodex.datamobile.inventory.domain.enums

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class AppInstallSource (
    val installerPackageName: String?
) {
    GOOGLE_PLAY(GOOGLE_PLAY_INSTALLER_PACKAGE_NAME),
    OTHER(null);

    fun stringValue(resourcesProvider: ResourcesProvider) : String {
        return when (this) {
            GOOGLE_PLAY -> resourcesProvider.getString(R.string.title_google_play_installer_name)
            OTHER -> ""
        }
    }

    companion object {
        /**
         * find returns the first match, so null skips GOOGLE_PLAY and matches OTHER's null key;
         * any unknown name reaches the ?: OTHER fallback.
         */
        fun getByPackageName(packageName: String?) = entries
            .find { it.installerPackageName == packageName } ?: OTHER
    }
}

private const val GOOGLE_PLAY_INSTALLER_PACKAGE_NAME: String = "com.android.vending"
