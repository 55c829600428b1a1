/*
 * Wraps a title into a no-argument click handler that passes that title to onShowArtName.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

@Suppress("FunctionName")
private fun HeadContentTitleClick(
    onShowArtName: (name: String) -> Unit,
    title: String,
): () -> Unit = {
    onShowArtName(title)
}
