package com.galnodex.component.ui.element.text

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A [title] with a hint-coloured [subtitle] under it, when there is one. */
@Composable
fun TitleSubtitleView(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
) {
    Column(modifier = modifier) {
        TitleText(text = title)
        if (!subtitle.isNullOrEmpty()) HintText(text = subtitle)
    }
}
