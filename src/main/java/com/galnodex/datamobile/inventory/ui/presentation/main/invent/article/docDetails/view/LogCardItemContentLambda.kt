/*
 * Returns a composable lambda for a Column rather than drawing anything itself, so the caller
 * decides where the card body sits and the filter and document are captured when it is built. Each
 * time it runs, it puts the article name above the logged and task quantities. When the detail has
 * no article, the name falls back to a string resource. The name is cut at its end, and the
 * show-name callback is handed through untouched.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.TextOverflowMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter

// Card body of a log item: header with quantities, plus document info when the LOG filter is active.
@Suppress("FunctionName")
internal fun LogCardItemContentLambda(
    colors: ColorPair,
    docDetails: InventArticleDocDetail,
    resourcesProvider: ResourcesProvider,
    onShowArtName: (article: String) -> Unit,
    filter: InventDocDetailsFilter,
    articleDoc: InventArticleDoc
): @Composable ColumnScope.() -> Unit = {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
        val articleName = docDetails.article?.name
            ?: resourcesProvider.getString(R.string.title_invent_article_log_unknown_article_name)

        HeadContent(
            modifier = modifier,
            pair = colors,
            title = articleName,
            qty = docDetails.logQty,
            taskQty = docDetails.taskQty,
            artNameOverflowMode = TextOverflowMode.END,
            onShowArtName = onShowArtName)

        if (filter == InventDocDetailsFilter.LOG) {
            // Under any filter other than LOG, the card shows only the header. This call gets both
            // the document and the detail line.
            DocDetailsInfoContent(articleDoc, docDetails, resourcesProvider)
        }
}
