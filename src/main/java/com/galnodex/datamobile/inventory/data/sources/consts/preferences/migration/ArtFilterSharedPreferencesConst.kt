package com.galnodex.datamobile.inventory.data.sources.consts.preferences.migration

/**
 * Константы для миграци данных фильтра по артикулам избранного из SharedPreferences в DataStore.
 *
 * @property ART_FILTER_SETTINGS Имя файла SharedPreferences.
 *
 * @property OWNER Ключ для владельца фильтра по артикулам избранного.
 * @property PLACE Ключ для места фильтра по артикулам избранного.
 * @property NAME Ключ для наименования фильтра по артикулам избранного.
 * @property BARCODE Ключ для штриха фильтра по артикулам избранного.
 * @property RFID Ключ для RFID метки фильтра по артикулам избранного.
 */
object ArtFilterSharedPreferencesConst {
    /**
     * This is the legacy SharedPreferences file name. The migration finds the old filter values
     * only if it matches exactly.
     */
    const val ART_FILTER_SETTINGS = "DMInventoryArtFilterSettings"

    /**
     * Every key shares the "SettingsArtFilter" prefix. Renaming one leaves its stored value
     * unread.
     */
    const val OWNER = "SettingsArtFilterOwner"
    const val PLACE = "SettingsArtFilterPlace"
    const val NAME = "SettingsArtFilterName"
    const val BARCODE = "SettingsArtFilterBarcode"
    const val RFID = "SettingsArtFilterRfid"
}
