package com.galnodex.datamobile.inventory.domain.enums.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * Настройка режима загрузки изображений.
 *
 * @property DISABLED Загрузка изображений выключена.
 * @property LOCAL Загрузка изображений из локального хранилища.
 * @property FULL_LOAD Полная загрузка изображений.
 * @property PRELOAD Предварительная загрузка изображений.
 */
enum class InventImagesLoadMode(val id: Int) {
    /**
     * Each id must stay unique and stable, because getById resolves by value and the first
     * declared match wins.
     */
    DISABLED(0),
    LOCAL(1),
    FULL_LOAD(2),
    PRELOAD(3);

    /**
     * Adding a mode forces a new branch here, since the when has no else fallback.
     */
    fun stringValue(resourcesProvider: ResourcesProvider) = resourcesProvider.getString(
        when (this) {
            DISABLED -> R.string.enum_invent_images_load_mode_disabled
            LOCAL -> R.string.enum_invent_images_load_mode_local
            FULL_LOAD -> R.string.enum_invent_images_load_mode_full_load
            PRELOAD -> R.string.enum_invent_images_load_mode_preload
        }
    )

    companion object {
        // Returns null when no mode carries the given id.
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
