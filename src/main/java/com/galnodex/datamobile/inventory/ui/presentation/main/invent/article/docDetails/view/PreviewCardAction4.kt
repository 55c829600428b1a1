package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

/**
 * No-op name callback for the fourth preview card; the string passed in is dropped.
 */
internal object PreviewCardAction4 : (String) -> Unit { override fun invoke(it: String) {} }
