/*
 * A reusable callback that does nothing when invoked.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

object LogInfoCardEmptyAction : (() -> Unit) {
    override fun invoke() = Unit
}
