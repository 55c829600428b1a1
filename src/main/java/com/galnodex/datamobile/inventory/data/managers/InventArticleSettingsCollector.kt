/*
 * Hands each InventArticleSettingsEntity a flow emits to onInventArticleSettingsChanged, but only
 * when it is not equal to the manager's current inventArticle.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.InventArticleSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

internal class InventArticleSettingsCollector(
    private val settingsManager: SettingsManagerImpl
) : FlowCollector<InventArticleSettingsEntity> {

    override suspend fun emit(newSettings: InventArticleSettingsEntity) {
        // An equal value is dropped here, so it never reaches the handler.
        if (settingsManager.inventArticle != newSettings) {
            settingsManager.onInventArticleSettingsChanged(newSettings)
        }
    }

}
