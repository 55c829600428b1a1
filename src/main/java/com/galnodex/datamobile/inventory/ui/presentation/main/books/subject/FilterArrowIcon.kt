package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galnodex.datamobile.inventory.R

/** The arrow after the filter button's label: the filter opens a list to pick from. */
@Composable
internal fun FilterArrowIcon() {
    Icon(
        modifier = Modifier.size(18.dp),
        painter = painterResource(id = R.drawable.icon_arrow_down),
        contentDescription = null,
    )
}
