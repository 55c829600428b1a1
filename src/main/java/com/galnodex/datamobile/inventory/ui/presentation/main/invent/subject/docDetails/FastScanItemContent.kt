/*
 * Draws one lazy-list item: a small negative chip with the previous-log title, above a fast-scan
 * card for the detail passed in. The card takes the document and the last images from the screen
 * state given at construction, and it is always shown as editable. Tapping the card's images sends
 * a request to show the subject images to the action handler. It is an operator invoke on
 * LazyItemScope, so it can only be called inside a lazy list item block.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.chip.ChipSize
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view.InventSubjectDocDetailsFastScanCard

class FastScanItemContent(
    private val resourcesProvider: ResourcesProvider,
    private val screenState: InventSubjectDocDetailsScreenState,
    private val lastDocDetails: InventSubjectDocDetail,
    private val actionHandler: InventSubjectDocDetailsActionHandler,
) {

    @Composable
    internal operator fun LazyItemScope.invoke() {
        CardListItem(
            modifier = Modifier.fillMaxWidth()
        ) {
            AppCardBox {
                AppChip(
                    text = resourcesProvider.getString(R.string.title_invent_subject_logs_previous_log),
                    style = AppTheme.style.chip.negative(ChipSize.SMALL)
                )

                // The imagesAction lambda returns early, doing nothing, when lastImages is null or
                // the detail has no subject id. Otherwise it sends both values in
                // RequestShowSubjectImages, with the subject id as itemId.
                InventSubjectDocDetailsFastScanCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    doc = screenState.doc,
                    docDetails = lastDocDetails,
                    images = screenState.lastImages,
                    isEditable = true,
                    imagesAction = {
                        val images = screenState.lastImages ?: return@InventSubjectDocDetailsFastScanCard
                        val subjectId = lastDocDetails.subject?.id ?: return@InventSubjectDocDetailsFastScanCard

                        actionHandler.handle(
                            InventSubjectDocDetailsScreenAction.RequestShowSubjectImages(
                                images = images,
                                itemId = subjectId
                            )
                        )
                    }
                )
            }
        }
    }

}
