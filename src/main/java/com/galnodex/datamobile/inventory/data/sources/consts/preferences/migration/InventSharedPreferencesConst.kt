package com.galnodex.datamobile.inventory.data.sources.consts.preferences.migration

/**
 * Константы для миграци данных сессии из SharedPreferences в DataStore.
 *
 * @property INVENT_SETTINGS Имя файла SharedPreferences.
 *
 * @property USE_PHOTOFIXATION Ключ имеет ли сессия фотофиксацию.
 * @property OWNER_AND_PLACE_NECESSARY Ключ нужно ли указывать владельца и место.
 * @property MANUAL_ADD_ART Ключ нужно ли вручную добавлять артикул.
 * @property CHANGE_EMPLOYEE Ключ сотрудник, выполняющий инвентаризацию.
 * @property CHANGE_OWNER Ключ владелец при создании артикула.
 * @property CHANGE_PLACE Ключ место при создании артикула.
 * @property ON_ART_SCAN Ключ требуется ли редактировать артикулы при сканировании.
 * @property COMMIT_ART Ключ требуется ли подтверждать артикулы при сканировании.
 */
object InventSharedPreferencesConst {
    /**
     * This is the legacy session settings file name. It must match the existing file exactly, or
     * nothing is migrated.
     */
    const val INVENT_SETTINGS = "DMInventorySessionSettings"

    /**
     * Key strings are looked up as written, case included. Changing one hides the old stored value
     * from the migration.
     */
    const val USE_PHOTOFIXATION = "UsePhotofixation"
    const val OWNER_AND_PLACE_NECESSARY = "OwnerAndPlaceNecessary"
    const val MANUAL_ADD_ART = "ManualAddArt"
    const val CHANGE_EMPLOYEE = "ChangeEmployee"
    const val CHANGE_OWNER = "ChangeOwner"
    const val CHANGE_PLACE = "ChangePlace"
    const val ON_ART_SCAN = "OnArtScan"
    const val COMMIT_ART = "CommitArt"
}
