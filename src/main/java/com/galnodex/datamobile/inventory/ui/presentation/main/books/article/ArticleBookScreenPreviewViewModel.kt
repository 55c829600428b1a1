/*
 * Supplies an ArticleBookViewModel for previews. Its article paging flow is built from the list it
 * is given, it has no search text and no menu items, and every operation is a no-op.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.paging.PagingData

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

import kotlinx.coroutines.flow.Flow

//######################### PREVIEW ###########################
class ArticleBookScreenPreviewViewModel(list: List<Article>) : ArticleBookViewModel() {
    override val searchText: String? = null

    /**
     * Built once when the view model is constructed, from the list given to it.
     */
    override val articlesPagerFlow: Flow<PagingData<Article>> = PreviewHelper.getPagerAdapter(list).flow

    override val menuItems: List<ArticleBookAdditionalMenuItem> = emptyList()

    override fun initialize() {}

    override fun setFilter(filter: ArticlesFilter) {}

    override fun onSearchText(searchText: String?) {}

    /**
     * Scans are ignored, so barcode and RFID events routed here change nothing on the preview.
     */
    override fun onBarcodeScanned(barcodeData: BarcodeData) {}

    override fun onRfidScanned(rfidData: RfidData) {}

    override fun unloadImages() {}

    override fun unloadUpdatedItems() {}
}
