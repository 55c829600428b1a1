/*
 * Receives activity-wide events and passes only scanned barcodes on to the article barcodes view
 * model, giving it the event's barcode arguments; every other event kind is silently dropped.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ArticleBarcodesActivityEventCollector(
    private val viewModel: ArticleBarcodesViewModel
) : FlowCollector<ActivityEvent> {
    override suspend fun emit(value: ActivityEvent) {
        when (value) {
            is ActivityEvent.BarcodeScanned -> {
                viewModel.onBarcodeScanned(value.barcodeArgs)
            }

            else -> {}
        }
    }
}
