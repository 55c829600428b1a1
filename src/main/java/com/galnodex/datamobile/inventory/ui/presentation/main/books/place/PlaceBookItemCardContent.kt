/*
 * Draws the body of one place card: the place name as a title and, when settings enable
 * organizations, a row naming the place's organization. The instance is itself a composable lambda
 * over ColumnScope, so it can be passed directly as column content; the scope argument goes
 * unused.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager

internal class PlaceBookItemCardContent(
    private val place: Place,
    private val resourcesProvider: ResourcesProvider
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(scope: ColumnScope) {
        // A null name renders as an empty title rather than being skipped.
        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = place.name.orEmpty()
        )
        if (LocalSettingsManager.current.inventSubject.isUseOrganizations)
            // The row needs both the organizations setting turned on and a non-null organization
            // on the place.
            place.organization?.let {
                TitleSubtitleView(
                    modifier = Modifier.padding(vertical = 4.dp),
                    title = resourcesProvider.getString(R.string.title_organization),
                    subtitle = it.name
                )
            }
    }
}
