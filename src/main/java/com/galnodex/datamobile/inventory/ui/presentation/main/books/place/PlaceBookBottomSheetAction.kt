/*
 * Binds one bottom sheet event, its handler and the action handler into a single object, so
 * handling can be deferred and run later by calling perform, which suspends while the handler
 * works.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookScreenBottomSheetHandler

internal class PlaceBookBottomSheetAction(
    private val bottomSheetEventHandler: PlaceBookScreenBottomSheetHandler,
    private val event: PlaceBookScreenEvent.BottomSheet,
    private val actionHandler: PlaceBookActionHandler
) {
    suspend fun perform() = bottomSheetEventHandler.handle(event, actionHandler)
}
