/*
 * Composes one batch line as three blocks stacked from the top: the photo and title, the
 * horizontal counted-and-task quantity indicator, and the line's detail info. Image clicks and the
 * request for the full comment are passed through as callbacks, and this composable keeps no state
 * of its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.extensions.orZero
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorHorizontal
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.getLogTaskQuantityColors

/**
 * One line of the batch: the article's first photo and name, its counted and task quantities, and
 * its details. Without a task in the document a missing task quantity is not shown as an error.
 */
@Composable
internal fun LogInfoCardContent(
    docDetails: InventArticleDocDetail,
    imagesList: List<ImageData>,
    isImageClickEnabled: Boolean,
    onImageClick: () -> Unit,
    isShowImage: Boolean,
    isDocHasTask: Boolean,
    articleDoc: InventArticleDoc,
    onShowFullComment: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the file paths reach the photo view, in the order of imagesList; an article with no
        // name gets an empty title.
        PhotoAndTitleView(
            modifier = Modifier.padding(bottom = 8.dp),
            title = docDetails.article?.name ?: "",
            imagePaths = imagesList.map { it.imageFile.path },
            isImageClickEnable = isImageClickEnabled,
            onImageClick = onImageClick,
            isShowImage = isShowImage,
        )
        // The same logQty value goes to both the color choice and the indicator, so the number
        // shown and its colors agree; the task quantity is passed on as it is.
        val logQty = docDetails.logQty.orZero()
        DocDetailHeadQtyIndicatorHorizontal(
            Modifier.padding(bottom = 8.dp),
            getLogTaskQuantityColors(logQty, docDetails.taskQty, hasError = isDocHasTask),
            logQty,
            docDetails.taskQty
        )
        // The document and the line go on to the detail block, which also receives the
        // full-comment callback.
        LogDetailsInfoContent(articleDoc, docDetails, onShowFullComment = onShowFullComment)
    }
}
