package com.galnodex.datamobile.inventory.core.bus

/**
 * Events of an inventory document of articles, shared by its screens.
 */
sealed class InventArticleDocEvent {
    data object WriteLogCompleted : InventArticleDocEvent()
    data object CancelLastLogCompleted : InventArticleDocEvent()
}
