package com.galnodex.component.ui.element.indicator

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galnodex.component.R

/** The card shown while data loads: a spinner and [message], "loading data" when none is given. */
@Composable
fun LoadDataIndicator(
    modifier: Modifier = Modifier,
    message: String? = null,
) {
    AppProgressCard(modifier = modifier, message = message ?: stringResource(R.string.component_loading_data))
}
