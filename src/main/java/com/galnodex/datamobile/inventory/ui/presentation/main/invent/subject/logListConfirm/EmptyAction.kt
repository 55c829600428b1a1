/*
 * Supplies a no-argument callback that does nothing when invoked.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

private object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
