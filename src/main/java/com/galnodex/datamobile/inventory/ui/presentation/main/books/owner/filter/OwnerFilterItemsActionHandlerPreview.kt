package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter

import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler.OwnerFilterItemsActionHandler

/** For previews, which have no view model: every action is ignored. */
class OwnerFilterItemsActionHandlerPreview : OwnerFilterItemsActionHandler {
    override fun handle(action: OwnerFilterItemsScreenAction) = Unit
}
