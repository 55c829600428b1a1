/*
 * Holds the composable lambdas the place book screen uses as fixed values. pagingIndicator is the
 * loading row shown inside the paged list. screenPreview renders PlaceBookScreen with an anonymous
 * PlaceBookViewModel whose list holds three preview places and whose entry points do nothing.
 * itemPreview renders a single PlaceBookItem. The lambdas are var fields.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import kotlinx.coroutines.flow.Flow

/**
 * HIDDEN level keeps this object out of reach of Kotlin source, so the lambdas are reached only
 * through their fields.
 */
@Deprecated("Used by compiler to house Compose lambda instances.", level = DeprecationLevel.HIDDEN)
internal object PlaceBookContents {

    /**
     * Groups the lambdas that belong to PlaceBookScreen; each one is read straight from its field.
     */
    @Deprecated("Used by compiler to house Compose lambda instances.", level = DeprecationLevel.HIDDEN)
    internal object PlaceBookScreen {
        /**
         * JvmField exposes each lambda as a plain static field with no getter or setter.
         */
        @Suppress("ktlint:standard:function-naming")
        @JvmField
        internal var pagingIndicator: @Composable LazyItemScope.() -> Unit = @Composable {
            // The LazyItemScope receiver lets this be emitted as a list item, and fillMaxWidth
            // stretches the indicator across the row.
            PagingLoadDataIndicator(
                modifier = Modifier.fillMaxWidth(),
            )
        }

        @Suppress("ktlint:standard:function-naming")
        @JvmField
        internal var screenPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
            @Composable {
                // The preview runs outside select mode with an empty organization id.
                PlaceBookScreen(
                    isSelectMode = false,
                    organizationId = "",
                    model = object : PlaceBookViewModel() {
                        // Three fixed places, indices 0 to 2, fill the list without any real data
                        // source.
                        override val placesPagerFlow: Flow<PagingData<Place>> =
                            PreviewHelper.getPagerAdapter(
                                listOf(
                                    getPreviewPlace(0), getPreviewPlace(1), getPreviewPlace(2),
                                ),
                            ).flow

                        // initialize is empty, so no FilterItemsChanged is sent and nothing
                        // replaces the screen's starting filter state.
                        override fun initialize() {}

                        // Scans are ignored, so the preview shows no scan progress and makes no
                        // selection.
                        override fun onBarcodeScanned(barcodeData: BarcodeData) {}

                        // Search text is dropped, so the list keeps the same three places.
                        override fun onSearchText(searchText: String?) {}

                        // Filter changes are dropped as well, and the preview list never
                        // refreshes.
                        override fun updateFilterItems(filterItems: List<PlaceFilterItem>) {}
                    },
                )
            }

        /**
         * Uses the same preview place 1 as the screen preview's middle row, so the two previews
         * can be compared.
         */
        @Suppress("ktlint:standard:function-naming")
        @JvmField
        internal var itemPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
            @Composable {
                // Shows one item, built from preview place 1, and ignores clicks.
                PlaceBookItem(
                    modifier = Modifier.fillMaxWidth(),
                    place = getPreviewPlace(1),
                    onSelectItem = {},
                )
            }
    }
}
