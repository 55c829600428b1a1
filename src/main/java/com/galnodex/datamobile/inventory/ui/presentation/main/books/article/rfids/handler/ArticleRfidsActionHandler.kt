/*
 * Routes the RFID list screen's actions. LoadData, DeleteRfid and BindRfid call the view model
 * with the action's payload. The three Show* actions are forwarded to onRequestBottomSheet
 * together with this handler, carrying the rfid or epc id along. A sheet can then send follow-up
 * actions, such as DeleteRfid or BindRfid, back through the same handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler

import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsViewModel

/**
 * Load, delete and bind go straight to the view model. The Show* actions never touch it and only
 * become bottom-sheet requests.
 */
class ArticleRfidsActionHandler(
    private val viewModel: ArticleRfidsViewModel,
    private val onRequestBottomSheet: (
        ArticleRfidsActionHandler,
        request: ArticleRfidsScreenEvent.BottomSheet
    ) -> Unit,
) : ScreenActionHandler<ArticleRfidsScreenAction> {

    /**
     * Each branch makes one call and keeps no state, so the order and outcome of operations are
     * left to the view model.
     */
    override fun handle(action: ArticleRfidsScreenAction) {
        // The Show* branches pass the action's rfid or epc id into the sheet request unchanged, so
        // a confirmed delete or bind can reuse the same value.
        when (action) {
            is ArticleRfidsScreenAction.LoadData -> viewModel.loadData()
            is ArticleRfidsScreenAction.DeleteRfid -> viewModel.deleteRfid(action.rfid)
            is ArticleRfidsScreenAction.BindRfid -> viewModel.bindRfid(action.epcId)
            is ArticleRfidsScreenAction.ShowBindRfidPlaceholder -> onRequestBottomSheet(
                this,
                ArticleRfidsScreenEvent.BottomSheet.ShowBindRfidPlaceholder
            )

            is ArticleRfidsScreenAction.ShowConfirmDeleteRfid -> onRequestBottomSheet(
                this,
                ArticleRfidsScreenEvent.BottomSheet.ShowConfirmDeleteRfid(action.rfid)
            )

            is ArticleRfidsScreenAction.ShowBindRfidValue -> onRequestBottomSheet(
                this,
                ArticleRfidsScreenEvent.BottomSheet.ShowBindRfidValue(action.epcId)
            )
        }
    }
}
