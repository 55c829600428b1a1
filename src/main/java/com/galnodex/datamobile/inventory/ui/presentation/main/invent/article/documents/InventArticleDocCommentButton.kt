/*
 * Icon button that draws the ic_text_macro_16 drawable and calls the supplied
 * onCommentDetailsClick callback when it is tapped.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import androidx.compose.foundation.Image
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.galnodex.datamobile.inventory.R

internal class InventArticleDocCommentButton(
    private val onCommentDetailsClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onCommentDetailsClick) {
            // Because the image has a null content description, accessibility services give it no
            // label of its own.
            Image(
                painter = painterResource(R.drawable.ic_text_macro_16),
                contentDescription = null
            )
        }
    }
}
