package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

/**
 * No-op name callback of PreviewCardItemWithWarehouseLog; the string passed in is dropped.
 */
internal object PreviewCardActionWithWarehouseLog : (String) -> Unit { override fun invoke(it: String) {} }
