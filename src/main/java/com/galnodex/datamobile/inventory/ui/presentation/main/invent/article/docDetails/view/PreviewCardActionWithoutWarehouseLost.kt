package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

/**
 * No-op name callback of PreviewCardItemWithoutWarehouseLost; the string passed in is dropped.
 */
internal object PreviewCardActionWithoutWarehouseLost : (String) -> Unit { override fun invoke(it: String) {} }
