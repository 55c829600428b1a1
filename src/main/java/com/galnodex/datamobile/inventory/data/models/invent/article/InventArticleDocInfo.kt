package com.galnodex.datamobile.inventory.data.models.invent.article

import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail

/**
 * Class for storing additional information about the current document
 * */
class InventArticleDocInfo {
    /**
     * Changed only through savePreviousDocDetails and clearPreviousDocDetails. It is null until
     * the first save and after clearing.
     */
    var previousArticleDocDetail: InventArticleDocDetail? = null
        private set
    /**
     * Save the previous document detail
     *
     * @param docDetail detail to remember
     */
    fun savePreviousDocDetails(docDetail: InventArticleDocDetail) {
        previousArticleDocDetail = docDetail
    }

    /**
     * Clear previous docDetail
     */
    fun clearPreviousDocDetails() {
        previousArticleDocDetail = null
    }
}
