/*
 * Factory that always throws IllegalStateException when called, so any fallback to it fails
 * immediately without a handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemActionHandler

internal val EditPlaceFilterItemActionHandlerMissing: () -> EditPlaceFilterItemActionHandler = {
    error("No LocalEditPlaceFilterItemActionHandler provided")
}
