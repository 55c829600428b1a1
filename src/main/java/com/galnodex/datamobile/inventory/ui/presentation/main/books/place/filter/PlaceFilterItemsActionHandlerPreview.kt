package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter

import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.handler.PlaceFilterItemsActionHandler

/** For previews, which have no view model: every action is ignored. */
class PlaceFilterItemsActionHandlerPreview : PlaceFilterItemsActionHandler {
    override fun handle(action: PlaceFilterItemsScreenAction) = Unit
}
