package com.galnodex.datamobile.inventory.ui.base.view

/**
 * What the changelog sheet shows: loading, the error [message], or the loaded changelog [html].
 */
sealed class ChangeLogState {
    object Loading : ChangeLogState()

    data class Error(val message: String) : ChangeLogState()

    data class Loaded(val html: String) : ChangeLogState()
}
