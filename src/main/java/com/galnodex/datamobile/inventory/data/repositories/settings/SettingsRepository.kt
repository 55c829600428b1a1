package com.galnodex.datamobile.inventory.data.repositories.settings

/**
 * Общая часть репозиториев настроек: один слушатель, которому сообщается о каждом сохранении.
 */
interface SettingsRepository {

    /**
     * The single listener told after each save. Setting a new one replaces the previous one.
     */
    var listener: Listener?

    /**
     * Runs the save and then tells the listener. If the save throws, the listener is not called.
     */
    suspend fun handleSave(function: suspend () -> Unit) {
        function()
        listener?.onSaved()
    }

    fun onSaved(listener: Listener) {
        this.listener = listener
    }

    /**
     * Told after a save has been written. It carries no value, so listeners read the settings again.
     */
    interface Listener {
        suspend fun onSaved()
    }
}
