/*
 * Builds the body of a log info card as column content, stacked in this order: a photo-and-title
 * block, a horizontal indicator comparing the logged and task quantities, then the log detail
 * info. The instance holds its data and callbacks and is invoked with a ColumnScope, so it can
 * stand in for a composable column lambda. The indicator's colors come from
 * getLogTaskQuantityColors, fed with the same two values it displays.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.extensions.orZero
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorHorizontal
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.getLogTaskQuantityColors

/**
 * Image clicks and full-comment requests are only forwarded to the given callbacks, and the class
 * itself holds nothing beyond these constructor values.
 */
private class LogInfoCardContent(

    private val docDetails: InventSubjectDocDetail,
    private val imagesList: List<ImageData>,
    private val isImageClickEnabled: Boolean,
    private val onImageClick: () -> Unit,
    private val isShowImage: Boolean,
    private val subjectDoc: InventSubjectDoc,
    private val onShowFullComment: () -> Unit

) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            // The inner Column fills the width and centers each section horizontally, so narrower
            // sections such as the indicator sit in the middle of the card.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Фото
                // Наименование
                PhotoAndTitleView(
                    modifier = Modifier.padding(bottom = 8.dp),
                    title = docDetails.subject?.name.orEmpty(),
                    imagePaths = imagesList.map { it.imageFile.path },
                    isImageClickEnable = isImageClickEnabled,
                    onImageClick = onImageClick,
                    isShowImage = isShowImage,
                )

                // remember is keyed on each quantity, so both values follow the current docDetails. A
                // null logQty is shown as zero.
                val logQty = remember(docDetails.logQty) { docDetails.logQty.orZero() }
                val taskQty = remember(docDetails.taskQty) { docDetails.taskQty }

                // The same logQty and taskQty go to both the color function and the indicator,
                // which keeps the colors matched to the numbers shown.
                DocDetailHeadQtyIndicatorHorizontal(
                    modifier = Modifier.padding(bottom = 8.dp),
                    colors = getLogTaskQuantityColors(
                        logQty = logQty,
                        taskQty = taskQty
                    ),
                    logQty = logQty,
                    taskQty = taskQty,
                )

                // The whole subject document is passed along with the detail, so the details
                // section can draw on both.
                LogDetailsInfoContent(
                    inventSubjectDoc = subjectDoc,
                    inventSubjectDocDetail = docDetails,
                    onShowFullComment = onShowFullComment,
                )
            }
        }
    }
}
