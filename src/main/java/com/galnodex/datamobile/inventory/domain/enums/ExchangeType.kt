package com.galnodex.datamobile.inventory.domain.enums

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * Where exchange files are loaded from and unloaded to. The id is what the settings store.
 */
enum class ExchangeType(val id: Int) {
    LOCAL(0),
    FTP(1),
    YANDEX_DISK(2);

    fun stringValue(resourcesProvider: ResourcesProvider) = resourcesProvider.getString(
        when (this) {
            LOCAL -> R.string.enum_exchange_type_local
            FTP -> R.string.enum_exchange_type_ftp
            YANDEX_DISK -> R.string.enum_exchange_type_yandex_disk
        }
    )

    companion object {
        // Returns null when no type carries the given id.
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
