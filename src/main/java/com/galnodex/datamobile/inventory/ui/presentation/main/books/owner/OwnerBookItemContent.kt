/*
 * Renders the body of one owner card: the owner's name as a title, then optional organization and
 * place rows as title and subtitle pairs. The class is itself a composable function value, so it
 * can be passed wherever a ColumnScope content lambda is expected. The scope argument is not used.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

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
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager

internal class OwnerBookItemContent(
    private val owner: Owner,
    private val resourcesProvider: ResourcesProvider,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(appCardBox: ColumnScope) {
        // A null name shows as empty text; the title row is still drawn.
        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = owner.name.orEmpty()
        )

        val settingsManager = LocalSettingsManager.current
        // The organization row needs both the setting turned on and a non-null organization on the
        // owner; if either is missing, no row is drawn.
        if (settingsManager.inventSubject.isUseOrganizations) {
            owner.organization?.let { organization ->
                TitleSubtitleView(
                    modifier = Modifier.padding(vertical = 4.dp),
                    title = resourcesProvider.getString(R.string.title_organization),
                    subtitle = organization.name
                )
            }
        }

        // The place row depends only on the owner having a place, not on any setting.
        owner.place?.let { place ->
            TitleSubtitleView(
                modifier = Modifier.padding(vertical = 4.dp),
                title = resourcesProvider.getString(R.string.title_place),
                subtitle = place.name
            )
        }
    }
}
