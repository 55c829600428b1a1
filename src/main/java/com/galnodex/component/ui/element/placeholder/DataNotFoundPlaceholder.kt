package com.galnodex.component.ui.element.placeholder

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galnodex.component.R

/** Shown in place of an empty list: a search sign and [text], "nothing found" when none is given. */
@Composable
fun DataNotFoundPlaceholder(
    modifier: Modifier = Modifier,
    text: String? = null,
) {
    IconTextPlaceholder(
        modifier = modifier,
        icon = Icons.Filled.Search,
        text = text ?: stringResource(R.string.component_placeholder_data_not_found),
    )
}
