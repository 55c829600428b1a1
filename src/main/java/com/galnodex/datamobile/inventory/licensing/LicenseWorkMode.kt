package com.galnodex.datamobile.inventory.licensing

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * How the app works: in demo mode, or under a licence (a licence file or the cloud). The id is
 * what the settings store.
 */
enum class LicenseWorkMode(val id: Int) {
    Demo(0),
    License(1);

    fun stringValue(resourcesProvider: ResourcesProvider) = resourcesProvider.getString(
        when (this) {
            Demo -> R.string.enum_license_work_mode_demo
            License -> R.string.enum_license_work_mode_license
        }
    )

    companion object {
        // Returns null when no mode carries the given id.
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
