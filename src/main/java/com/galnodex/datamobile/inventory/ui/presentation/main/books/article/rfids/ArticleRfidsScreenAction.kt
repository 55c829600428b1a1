/*
 * Closed set of user intents for an article's RFID screen: reload data, open the bind or
 * delete-confirmation sheets, and bind or delete a tag.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class ArticleRfidsScreenAction : ScreenAction {
    data object LoadData : ArticleRfidsScreenAction()
    data object ShowBindRfidPlaceholder : ArticleRfidsScreenAction()
    /**
     * Binding actions carry only the EPC string, while the delete actions carry the whole
     * ArticleRfid.
     */
    data class ShowBindRfidValue(val epcId: String) : ArticleRfidsScreenAction()
    data class DeleteRfid(val rfid: ArticleRfid) : ArticleRfidsScreenAction()
    data class BindRfid(val epcId: String) : ArticleRfidsScreenAction()
    data class ShowConfirmDeleteRfid(val rfid: ArticleRfid) : ArticleRfidsScreenAction()
}
