/*
 * Wraps a filter-setup callback as a plain function object, and invoking it only forwards to that
 * callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

internal class SetupFilterClick(
    private val onSetupFilterClicked: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onSetupFilterClicked()
    }

}
