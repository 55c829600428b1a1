/*
 * Renders one owner filter item as a full-width title over a subtitle. The title is the filterBy
 * field's text resolved through resourcesProvider, and the subtitle is the filterValue as stored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem

/** One filter item's card body: the field it filters by over the value. */
@Composable
internal fun DocFilterItemDetails(item: OwnerFilterItem, resourcesProvider: ResourcesProvider) {
    TitleSubtitleView(
        modifier = Modifier.fillMaxWidth(),
        title = item.filterBy.stringValue(resourcesProvider),
        subtitle = item.filterValue,
    )
}
