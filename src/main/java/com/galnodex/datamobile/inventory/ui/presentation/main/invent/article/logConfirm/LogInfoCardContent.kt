/*
 * Lays out the log record info card from top to bottom: the article photo and title, then a
 * horizontal log versus task quantity indicator, then the log details block. All the data comes
 * from the screen state passed in. The image click, image visibility and full-comment callback are
 * passed unchanged to the child views. The details block is left out when the state has no log
 * detail.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import androidx.compose.foundation.layout.Arrangement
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
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorHorizontal
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.getLogTaskQuantityColors
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.LogDetailsInfoContent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.PhotoAndTitleView

/**
 * Контент блока с информацией.
 */
internal class LogInfoCardContent(
    private val screenState: InventArticleLogConfirmScreenState,
    private val isImageClickEnabled: Boolean,
    private val onImageClick: () -> Unit,
    private val isShowImage: Boolean,
    private val onShowFullComment: () -> Unit,
) {
    @Composable
    operator fun invoke(AppCardBox: ColumnScope) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val logDetail = screenState.docDetail
            // If there is no log detail or no article, the title is an empty string; without
            // article images no photo path is passed.
            PhotoAndTitleView(
                modifier = Modifier.padding(bottom = 8.dp),
                title = logDetail?.article?.name ?: "",
                imagePaths = screenState.articleImages?.map { it.imageFile.path }.orEmpty(),
                isImageClickEnable = isImageClickEnabled,
                onImageClick = onImageClick,
                isShowImage = isShowImage,
            )
            // remember is keyed on logDetail, so this value is recomputed whenever the detail
            // changes and kept across other recompositions.
            val logQty = remember(logDetail) { logDetail?.logQty.orZero() }
            // taskQty stays nullable, unlike logQty, which falls back to zero; both are passed in
            // that form to the color helper and to the indicator.
            val taskQty = remember(logDetail) { logDetail?.taskQty }
            // The colors depend on both quantities and on isDocHasTask, which is passed as the
            // error flag; they are not remembered, so they are recomputed on every recomposition.
            val qtyColors = getLogTaskQuantityColors(
                logQty,
                taskQty,
                hasError = screenState.isDocHasTask
            )
            DocDetailHeadQtyIndicatorHorizontal(
                Modifier.padding(bottom = 8.dp),
                qtyColors,
                logQty,
                taskQty
            )
            // Without a log detail, the card shows only the photo, the title and the quantity
            // indicator.
            if (logDetail != null) {
                LogDetailsInfoContent(
                    screenState.doc,
                    logDetail,
                    onShowFullComment = onShowFullComment
                )
            }
        }
    }
}
