/*
 * Enumerates the selectable cloud server endpoints, each with a numeric id for storing the choice,
 * a base API URL and a localized name.
 */
package com.galnodex.datamobile.inventory.domain.enums

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class CloudCustomEndpoint(
    val id: Int,
    val url: String,
) {
    /**
     * Ids 0 to 3 equal the ordinals, but lookup goes through id, so reordering the constants keeps
     * stored ids valid.
     */
    DEFAULT(0, "https://portal.example/api/"),
    MASTER(1, "https://stage-a.example/api/"),
    DEVELOP(2, "https://stage-b.example/api/"),
    RELEASE(3, "https://stage-c.example/api/");

    fun stringValue(resourcesProvider: ResourcesProvider): String {
        val res = when (this) {
            DEFAULT -> R.string.enum_cloud_server_default
            MASTER -> R.string.enum_cloud_server_master
            DEVELOP -> R.string.enum_cloud_server_develop
            RELEASE -> R.string.enum_cloud_server_release
        }
        return resourcesProvider.getString(res)
    }

    companion object {
        /**
         * Returns null for an unknown id such as 4 or -1, so callers must handle the missing case.
         */
        fun getById(id: Int): CloudCustomEndpoint? {
            return entries.firstOrNull { it.id == id }
        }
    }
}
