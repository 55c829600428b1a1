package com.galnodex.datamobile.inventory.data.repositories.settings

/**
 * Сохранение данных сессии (последний вошедший пользователь).
 */
interface SessionSettingsSaver {
    /**
     * Null removes the stored user id.
     */
    suspend fun saveLastSignedUserId(userId: String?)
    suspend fun saveIsLastSignedUserAdmin(isAdmin: Boolean)
}
