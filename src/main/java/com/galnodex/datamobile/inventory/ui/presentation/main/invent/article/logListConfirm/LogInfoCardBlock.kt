/*
 * Callback whose invoke returns at once without doing anything.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

internal object LogInfoCardBlock : () -> Unit {
    override fun invoke() {
    }
}
