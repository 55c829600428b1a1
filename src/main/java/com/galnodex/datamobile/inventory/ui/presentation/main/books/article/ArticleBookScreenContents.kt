/*
 * Supplies composable lambdas for the article book screen: a full-width paging load indicator and
 * two previews. The screen preview passes ArticleBookScreen an anonymous ArticleBookViewModel that
 * serves one sample article and ignores every input callback. The item preview renders a single
 * ArticleItem. Each lambda has a receiver, LazyItemScope or PreviewHelperData, so it can only be
 * invoked inside that scope.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import kotlinx.coroutines.flow.Flow

/**
 * Composable lambdas used by the article book screen and its previews.
 */
public object ArticleBookScreenContents {
  /**
   * Declared as a LazyItemScope extension so it can be emitted as an item of a lazy list, where
   * fillMaxWidth stretches the indicator across the row.
   */
  internal val pagingIndicator: @Composable LazyItemScope.() -> Unit = {
    PagingLoadDataIndicator(Modifier.fillMaxWidth())
  }

  internal val screenPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    // Preview view model with fixed sample data
    ArticleBookScreen(object : ArticleBookViewModel() {
          override val searchText: String? = null

          // A one-element list is wrapped by PreviewHelper's pager, and .flow exposes it as the
          // PagingData stream that the screen collects.
          override val articlesPagerFlow: Flow<PagingData<Article>> =
              PreviewHelper.getPagerAdapter(listOf(Article(
                  id = "ID_art", name = "Товар", comment = "Комментарий по товару", isAllowQty = true)))
                  .flow

          // The getter builds a new empty list on each read, so the screen gets no additional menu
          // entries.
          override val menuItems: List<ArticleBookAdditionalMenuItem>
            get() {
              return listOf()
            }

          // This override and the ones below are empty, so scans, search text, filter changes and
          // unload requests leave the preview's state unchanged.
          override fun initialize() {
          }

          override fun onBarcodeScanned(barcodeData: BarcodeData) {
          }

          override fun onRfidScanned(rfidData: RfidData) {
          }

          override fun onSearchText(searchText: String?) {
          }

          override fun setFilter(filter: ArticlesFilter) {
          }

          override fun unloadImages() {
          }

          override fun unloadUpdatedItems() {
          }
        })
  }

  /**
   * onClick does nothing, and the item renders a sample article that allows a quantity.
   */
  internal val itemPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    ArticleItem(
        modifier = Modifier.fillMaxWidth(),
        article = Article(
            id = "ID_999",
            name = "Товарная позиция 999",
            comment = "Комментарий по товару",
            isAllowQty = true
        ),
        onSelectItem = {
        }
    )
  }
}
