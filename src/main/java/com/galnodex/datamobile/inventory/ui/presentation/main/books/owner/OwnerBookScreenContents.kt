/*
 * Keeps composable lambdas as values in one object, so the screen and its previews reuse the same
 * instances. The paging indicator is built in a lazy list item scope. Both previews run with
 * PreviewHelperData as receiver. The screen preview passes an anonymous OwnerBookViewModel with a
 * fixed owner list and no-op handlers, so it renders without a real data source.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import kotlinx.coroutines.flow.Flow

/** Shared composable lambdas of the owner book screen and its previews. */
internal object OwnerBookScreenContents {
    /** Paging load indicator shown as a list item. */
    val pagingIndicator: @Composable LazyItemScope.() -> Unit = {
        PagingLoadDataIndicator(Modifier.fillMaxWidth())
    }

    /** Preview of the owner book screen with a stub view model. */
    val screenPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        OwnerBookScreen(
            isSelectMode = false,
            organizationId = "",
            model = object : OwnerBookViewModel() {
                // Three preview owners, at indices 0, 1 and 2, are wrapped by PreviewHelper's
                // pager adapter, and its flow is exposed as paged data.
                override val ownersPagerFlow: Flow<PagingData<Owner>> =
                    PreviewHelper.getPagerAdapter(
                        listOf(getPreviewOwner(0), getPreviewOwner(1), getPreviewOwner(2))
                    ).flow

                // Left empty, so showing the preview starts no loading and the list stays as the
                // pager flow supplies it.
                override fun initialize() {}

                // This override and the ones after it do nothing. Scanning, searching or updating
                // filters in the preview therefore leaves the three-owner list unchanged.
                override fun onBarcodeScanned(barcodeData: BarcodeData) {}

                override fun onSearchText(searchText: String?) {}

                override fun updateFilterItems(filterItems: List<OwnerFilterItem>) {}
            }
        )
    }

    /** Preview of a single owner item. */
    val itemPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        OwnerBookItem(modifier = Modifier.fillMaxWidth(), owner = getPreviewOwner(1)) {}
    }
}
