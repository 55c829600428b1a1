/*
 * Draws a LoaderBox as a list footer, with a fixed size and a gap above it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.organization

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.ui.element.loader.LoaderBox

/** The loader shown under the list while its next page loads. */
@Composable
internal fun AppPrefetchLoader() {
    // The modifiers apply in order: size fixes a 72 dp box first, so the 16 dp top padding is
    // taken from inside it and fillMaxWidth then fills only those 72 dp.
    LoaderBox(
        modifier = Modifier
            .size(72.dp)
            .padding(top = 16.dp)
            .fillMaxWidth()
    )
}
