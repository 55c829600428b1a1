package com.galnodex.datamobile.inventory.core.saas

/**
 * Only the two OFFLINE_* timer states make isSaasOffline true.
 */
enum class SaasWorkingState {
    /** Работаем обычно */
    ONLINE,
    /** Нет интернета, работаем по таймеру */
    OFFLINE_BAD_INTERNET,
    /** Сервер не отвечает, работаем по таймеру */
    OFFLINE_DM_SERVER_IS_DOWN,
    /** Время работы вышло */
    OFFLINE_TIME_IS_OVER
}
