/*
 * Lays out the subject header of the log-confirm card as a centered, full-width column: photo and
 * title first, then a logged-versus-task quantity indicator, then the log details. Everything
 * shown is read from the screen state passed in, while the image and comment callbacks are only
 * handed on to child composables. A missing document detail gives an empty title and a logged
 * quantity of zero, and the details block is then left out.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.datamobile.inventory.extensions.orZero
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.getLogTaskQuantityColors
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorHorizontal

class LogInfoCardColumnContent(
    private val screenState: InventSubjectLogConfirmScreenState,
    private val isImageClickEnabled: Boolean,
    private val onImageClick: () -> Unit,
    private val isShowImage: Boolean,
    private val onShowFullComment: () -> Unit,
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called from inside a parent column,
     * even though it lays out its own nested Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // urls stays null when subjectImages is null rather than becoming an empty list;
            // otherwise each image gives its file path.
            PhotoAndTitleView(
                modifier = Modifier.padding(bottom = 8.dp),
                title = screenState.docDetail?.subject?.name ?: "",
                urls = screenState.subjectImages?.map { it.imageFile.path },
                isImageClickEnable = isImageClickEnabled,
                onImageClick = onImageClick,
                isShowImage = isShowImage
            )

            // Remembered with the quantities as keys, so both are read again whenever they
            // change.
            val logQty = remember(screenState.docDetail?.logQty) { screenState.docDetail?.logQty.orZero() }
            // Unlike logQty, taskQty stays null when unknown and is passed as is to both the color
            // picker and the indicator.
            val taskQty = remember(screenState.docDetail?.taskQty) { screenState.docDetail?.taskQty }

            DocDetailHeadQtyIndicatorHorizontal(
                modifier = Modifier.padding(bottom = 8.dp),
                colors = getLogTaskQuantityColors(
                    logQty = logQty,
                    taskQty = taskQty
                ),
                logQty = logQty,
                taskQty = taskQty,
            )

            screenState.docDetail?.let {
                LogDetailsInfoContent(
                    state = screenState,
                    docDetail = it,
                    onShowFullComment = onShowFullComment
                )
            }
        }
    }
}
