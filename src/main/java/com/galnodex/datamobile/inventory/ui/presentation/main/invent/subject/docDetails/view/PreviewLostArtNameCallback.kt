/*
 * Article-name callback for the lost-items preview card that ignores its argument.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

internal val PreviewLostArtNameCallback = { id: String -> }
