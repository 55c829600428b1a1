package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

/**
 * No-op name callback for the second preview card; the string passed in is dropped.
 */
internal object PreviewCardAction2 : (String) -> Unit { override fun invoke(it: String) {} }
