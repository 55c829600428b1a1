/*
 * Draws one row of a lazy barcode list by passing the barcode at index, plus the print flag, to
 * BarcodeItem. The index must lie within items, or the list lookup throws.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode

@Composable
private fun LazyItemScope.BarcodeItemLazyContent(
    items: List<ArticleBarcode>,
    isCanPrint: Boolean,
    index: Int,
) {
    BarcodeItem(items[index], isCanPrint)
}
