package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

/**
 * No-op name callback for the third preview card; the string passed in is dropped.
 */
internal object PreviewCardAction3 : (String) -> Unit { override fun invoke(it: String) {} }
