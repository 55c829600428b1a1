/*
 * Binds a title to a string callback, so invoking it calls onShowArtName(title).
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

private class HeadContentShowArtName(
    private val onShowArtName: (String) -> Unit, private val title: String
) : () -> Unit { override fun invoke() { onShowArtName(title) } }
