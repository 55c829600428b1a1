package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

/**
 * Пустое действие по умолчанию для карточки журнала.
 */
object LogInfoCardEmptyAction : () -> Unit {
    /**
     * Because this is an object, every default use shares one instance.
     */
    override fun invoke() {
        // do nothing
    }
}
