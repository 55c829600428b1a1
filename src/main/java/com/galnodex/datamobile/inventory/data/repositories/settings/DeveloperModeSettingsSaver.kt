package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.domain.enums.CloudCustomEndpoint

/**
 * Сохранение настроек режима разработчика.
 */
interface DeveloperModeSettingsSaver {
    /**
     * Null removes the custom endpoint.
     */
    suspend fun saveCloudCustomEndpoint(endpoint: CloudCustomEndpoint?)

    /**
     * The cloud API address used instead of the endpoint's; null removes it.
     */
    suspend fun saveCloudApiUrl(url: String?)
}
