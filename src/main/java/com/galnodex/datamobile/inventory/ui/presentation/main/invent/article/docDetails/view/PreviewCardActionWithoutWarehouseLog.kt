package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

/**
 * No-op name callback of PreviewCardItemWithoutWarehouseLog; the string passed in is dropped.
 */
internal object PreviewCardActionWithoutWarehouseLog : (String) -> Unit { override fun invoke(it: String) {} }
