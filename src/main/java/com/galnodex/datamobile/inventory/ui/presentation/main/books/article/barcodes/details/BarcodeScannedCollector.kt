/*
 * Collects activity-wide events and forwards only barcode scans to the details view model; every
 * other ActivityEvent falls through unhandled.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

import kotlinx.coroutines.flow.FlowCollector

internal class BarcodeScannedCollector(private val viewModel: ArticleBarcodeDetailsViewModel) :
  FlowCollector<ActivityEvent> {
  override suspend fun emit(event: ActivityEvent) {
    when (event) {
      is ActivityEvent.BarcodeScanned -> {
        // The scan's barcodeArgs go to the view model unchanged.
        viewModel.onBarcodeScanned(event.barcodeArgs)
      }

      else -> {
        /* No Operations */
      }
    }
  }
}
