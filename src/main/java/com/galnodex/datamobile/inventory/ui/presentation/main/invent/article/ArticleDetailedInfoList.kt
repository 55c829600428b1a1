package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail

/**
 * What was recorded with the scan of an article in [doc]: the write-off, the comment and the user.
 * Values that are not set are left out, so the list may be empty.
 */
fun getDetailedInfoList(doc: InventArticleDoc, detail: InventArticleDocDetail): List<Pair<Int, String>> {
    val list = mutableListOf<Pair<Int, String>>()
    detail.logWriteOff?.name?.takeIf { it.isNotEmpty() }?.let {
        list.add(R.string.subtitle_invent_article_log_confirm_write_off to it)
    }
    detail.comment?.takeIf { it.isNotEmpty() }?.let {
        list.add(R.string.subtitle_invent_article_log_confirm_comment to it)
    }
    detail.user?.name?.takeIf { it.isNotEmpty() }?.let {
        list.add(R.string.subtitle_invent_article_log_user to it)
    }
    return list
}

@JvmName("getDocDetailedInfoList")
fun InventArticleDoc.getDetailedInfoList(detail: InventArticleDocDetail): List<Pair<Int, String>> =
    getDetailedInfoList(this, detail)

/**
 * The article's code, then its barcode ([hasLabel]) and RFID tag ([hasTags]) when they are set.
 */
fun getCommonInfoList(
    detail: InventArticleDocDetail,
    hasLabel: Boolean = true,
    hasTags: Boolean = true,
): List<Pair<Int, String>> {
    val list = mutableListOf<Pair<Int, String>>()
    detail.articleId?.takeIf { it.isNotEmpty() }?.let { list.add(R.string.subtitle_invent_article_code to it) }
    if (hasLabel && !detail.barcode.isNullOrEmpty()) list.add(R.string.barcode to detail.barcode)
    if (hasTags && !detail.rfid.isNullOrEmpty()) list.add(R.string.res_rfid to detail.rfid)
    return list
}

fun InventArticleDocDetail.getCommonInfoList(): List<Pair<Int, String>> = getCommonInfoList(this)

/** The detailed values of a line, one under another, on the secondary background. */
@Composable
fun ArticleDetailedInfoListContent(
    resources: ResourcesProvider,
    detailedItemsList: List<Pair<Int, String>>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundSecondary)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
        horizontalAlignment = Alignment.Start,
    ) {
        detailedItemsList.forEach {
            TitleSubtitleView(
                modifier = Modifier.fillMaxWidth(),
                title = resources.getString(it.first),
                subtitle = it.second,
            )
        }
    }
}
