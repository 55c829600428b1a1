/*
 * Wraps the action handler as a suspend function value, so code that expects a screen-action
 * callback can call it; each call passes the action to the handler unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemActionHandler

internal class EditPlaceFilterItemActionReference(
    private val handler: EditPlaceFilterItemActionHandler
) : suspend (EditPlaceFilterItemScreenAction) -> Unit {
    override suspend fun invoke(screenAction: EditPlaceFilterItemScreenAction) {
        handler.handle(screenAction)
    }
}
