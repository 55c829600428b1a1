/*
 * Draws one swipeable inventory card for a single document detail, plus the building blocks and
 * preview data used around it. InventArticleDocDetailCardListItem turns up to three optional
 * icon/action pairs into reveal-swipe buttons and puts LogCardItemContent inside the swipe
 * container. LogCardItemContent derives quantity colors from the detail's log and task quantities,
 * the filter and the task flag. It draws a stripe in the primary color and passes the rest of the
 * layout to LogCardItemContentLambda. DocDetailsInfoContent lays out the info lists, two entries
 * per row, and HeadContent pairs a title that can be shortened with a vertical quantity indicator.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.icon.RoundIcon
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeCardListItem
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeItem
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.component.ui.element.rewealswipe.rememberRevealSwipeState
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.TextOverflowMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.orZero
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorHorizontal
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorVertical
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.getLogTaskQuantityColors
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.ArticleDetailedInfoListContent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.getCommonInfoList
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.getDetailedInfoList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns revealSwipeState and coroutineScope, and each swipe button uses both. Each swipe
 * pair holds an icon resource id first and its action second.
 */
@Composable
fun InventArticleDocDetailCardListItem(
    modifier: Modifier = Modifier,
    coroutineScope: CoroutineScope,
    revealSwipeState: RevealSwipeState,
    articleDoc: InventArticleDoc,
    isDocHasTask: Boolean,
    docDetails: InventArticleDocDetail,
    filter: InventDocDetailsFilter,
    startSwipeItem: Pair<Int, () -> Unit>? = null,
    middleSwipeItem: Pair<Int, () -> Unit>? = null,
    endSwipeItem: Pair<Int, () -> Unit>? = null,
    onClick: ((InventArticleDocDetail) -> Unit)? = null,
    onShowArtName: (String) -> Unit
) {
    // Colors are read here, outside remember, so that they can act as its keys; a theme change
    // then rebuilds the swipe items with the new colors.
    val swipeBackground = AppTheme.colors.material.secondary
    val swipeContent = AppTheme.colors.material.onSecondary
    RevealSwipeCardListItem(
        modifier = modifier,
        state = revealSwipeState,
        items = remember(endSwipeItem, middleSwipeItem, startSwipeItem, swipeBackground, swipeContent) {
            // Null pairs are dropped, and the rest keep the order end, middle, start. For example,
            // passing only startSwipeItem and endSwipeItem gives [end, start], and passing none
            // gives an empty list.
            listOfNotNull(
                endSwipeItem,
                middleSwipeItem,
                startSwipeItem
            ).map { (icon, action) ->
                RevealSwipeItem(
                    icon = icon,
                    backgroundColor = swipeBackground,
                    contentColor = swipeContent,
                ) {
                    // Closing and the action run in one coroutine, so the action starts only after
                    // animatedClose has returned; if the scope is cancelled first, the action does
                    // not run.
                    coroutineScope.launch {
                        revealSwipeState.animatedClose()
                        action()
                    }
                }
            }
        },
    ) {
        // Clicks and title requests go straight to the caller's callbacks; this wrapper adds only
        // the swipe behaviour.
        LogCardItemContent(
            modifier = Modifier.fillMaxWidth(),
            doc = articleDoc,
            isDocHasTask = isDocHasTask,
            detail = docDetails,
            filter = filter,
            onClick = onClick,
            onShowArtName = onShowArtName
        )
    }
}

/**
 * Card body: a colored stripe on the left, then a full-width box whose column content comes from
 * LogCardItemContentLambda.
 */
@Composable
private fun LogCardItemContent(
    modifier: Modifier = Modifier,
    doc: InventArticleDoc,
    isDocHasTask: Boolean,
    detail: InventArticleDocDetail,
    filter: InventDocDetailsFilter,
    onClick: ((InventArticleDocDetail) -> Unit)? = null,
    onShowArtName: (String) -> Unit
) {
    val res = LocalResources.current
    // A null logQty becomes 0 through orZero, while taskQty is passed on as is. The same qtyColors
    // feed both the stripe and the column content.
    val qtyColors = getLogTaskQuantityColors(
        logQty = detail.logQty.orZero(),
        taskQty = detail.taskQty,
        filter = filter,
        hasError = isDocHasTask,
    )
    // IntrinsicSize.Max gives the row a fixed measured height, so the stripe's fillMaxHeight
    // stretches to match the tallest content instead of taking an unbounded height.
    CardListItem(
        modifier = modifier.height(IntrinsicSize.Max),
        onClick = { onClick?.invoke(detail) },
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // The 8 dp stripe shows the primary quantity color along the full height of the card.
            Spacer(
                modifier = Modifier
                    .background(qtyColors.primary)
                    .width(8.dp)
                    .fillMaxHeight(),
            )
            AppCardBox(modifier = Modifier.fillMaxWidth()) {
                Column(
                    content = LogCardItemContentLambda(
                        colors = qtyColors,
                        docDetails = detail,
                        resourcesProvider = res,
                        onShowArtName = onShowArtName,
                        filter = filter,
                        articleDoc = doc,
                    )
                )
            }
        }
    }
}

/**
 * Shows up to two sections: the detailed info list built from the document and detail, then the
 * common info list from the detail alone. An empty list draws nothing.
 */
@Composable
internal fun DocDetailsInfoContent(
    doc: InventArticleDoc,
    detail: InventArticleDocDetail,
    provider: ResourcesProvider,
) {
    // Keyed on both doc and detail, because the list is built from the two of them together.
    val detailedInfoList = remember(doc, detail) { doc.getDetailedInfoList(detail) }
    if (detailedInfoList.isNotEmpty()) {
        ArticleDetailedInfoListContent(provider, detailedInfoList)
    }
    val infoList = remember(detail) { detail.getCommonInfoList() }
    if (infoList.isNotEmpty()) {
        // The 16 dp top gap appears only when the detailed section is drawn above; otherwise the
        // common list starts flush.
        val paddingTop = if (detailedInfoList.isNotEmpty()) 16.dp else 0.dp
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = paddingTop),
            verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
            horizontalAlignment = Alignment.Start
        ) {
            // Entries are split into rows of two. For five entries this gives rows of 2, 2 and 1.
            // In the last row the single weighted item takes the whole width.
            infoList.chunked(2).forEach { rowList ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    rowList.forEach {
                        // Each entry's first value is a string resource id that is resolved
                        // through provider, and its second value is shown as the subtitle text.
                        TitleSubtitleView(
                            modifier = Modifier.weight(1f),
                            title = provider.getString(it.first),
                            subtitle = it.second
                        )
                    }
                }
            }
        }
    }
}

/**
 * Title row with the quantity indicator on the right. In END mode a title longer than three lines
 * is cut, and a tappable arrow icon is placed inline after the cut.
 */
@Composable
internal fun HeadContent(
    modifier: Modifier,
    pair: ColorPair,
    title: String,
    qty: Float?,
    taskQty: Float?,
    artNameOverflowMode: TextOverflowMode,
    onShowArtName: (String) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // Holds either the full title or the cut version with the icon. It resets to the full
        // title whenever the title or the overflow mode changes.
        val readMore = remember(title, artNameOverflowMode) {
            mutableStateOf(
                buildAnnotatedString { append(title) }
            )
        }
        // weight(1f) lets the title take only the width left after the indicator, so a long name
        // never pushes the indicator off the card.
        TitleText(
            modifier = Modifier.weight(1f),
            text = readMore.value,
            inlineContent = mapOf("showMore" to (InlineTextContent(
                Placeholder(
                    width = AppTheme.typography.h3.fontSize,
                    height = AppTheme.typography.h3.fontSize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                RoundIcon(
                    modifier = Modifier.offset(x = 4.dp),
                    iconRes = R.drawable.icon_arrow_down,
                    tint = AppTheme.colors.material.secondary,
                    onClick = { onShowArtName(title) }
                )
            })),
            maxLines = when (artNameOverflowMode) {
                // VISIBLE places no limit on lines. END stops at three lines and clips them, which
                // lets onTextLayout detect the overflow and replace the text.
                TextOverflowMode.VISIBLE -> Integer.MAX_VALUE
                TextOverflowMode.END -> 3
            },
            overflow = when (artNameOverflowMode) {
                TextOverflowMode.VISIBLE -> TextOverflow.Visible
                TextOverflowMode.END -> TextOverflow.Clip
            },
            onTextLayout = {
                // Cut the title after the last visible line and append the "show more" icon
                if (it.hasVisualOverflow && it.lineCount >= 3) {
                    // Line index 2 is the third line, and visibleEnd = true leaves out its
                    // trailing whitespace. One more character is then dropped to make room for the
                    // icon. If the third line ends at offset 120, characters 0 to 118 are kept and
                    // the icon follows them.
                    val lineEndOffset = it.getLineEnd(2, true)
                    // Setting this state recomposes the title with the shorter text. The state is
                    // keyed on title and mode, so new values bring back the full title and the
                    // check runs again.
                    readMore.value = buildAnnotatedString {
                        append(title.substring(0, lineEndOffset - 1))
                        appendInlineContent("showMore")
                    }
                }
            },
        )
        // A null qty is shown as 0, while taskQty stays nullable for the indicator to handle.
        DocDetailHeadQtyIndicatorVertical(
            modifier = Modifier.padding(start = 8.dp),
            colors = pair,
            logQty = qty.orZero(),
            taskQty = taskQty,
        )
    }
}

/**
 * Preview of the horizontal and vertical indicators with the same quantities and colors, so the
 * two layouts can be compared.
 */
@Composable
@Preview
private fun HeadQtyIndicatorsPreview() {
    // Only the two quantities are given here; the other parameters of getLogTaskQuantityColors
    // keep their default values.
    val qtyColors = getLogTaskQuantityColors(logQty = 123000f, taskQty = 234000f)
    AppThemePreview {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppCard {
                DocDetailHeadQtyIndicatorHorizontal(colors = qtyColors, logQty = 123000f, taskQty = 234000f)
            }
            Spacer(modifier = Modifier.height(8.dp))
            AppCard {
                DocDetailHeadQtyIndicatorVertical(colors = qtyColors, logQty = 123000f, taskQty = 234000f)
            }
        }
    }
}

/**
 * Preview of four cards, covering the ALL_DATA and LOG filters, each with a document that has a
 * warehouse and one that does not. All four share one swipe state and one coroutine scope.
 */
@Composable
@Preview
private fun DocDetailCardItemPreview() {
    val coroutine = rememberCoroutineScope()
    val swipeState = rememberRevealSwipeState()
    AppThemePreview {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppCard {
                InventArticleDocDetailCardListItem(
                    coroutineScope = coroutine, revealSwipeState = swipeState, articleDoc = inventArticleDocPreviewWithWarehouse, isDocHasTask = true,
                    docDetails = getPreviewDocDetail(1), filter = InventDocDetailsFilter.ALL_DATA, onShowArtName = {}
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            AppCard {
                InventArticleDocDetailCardListItem(
                    coroutineScope = coroutine, revealSwipeState = swipeState, articleDoc = inventArticleDocPreviewWithWarehouse, isDocHasTask = true,
                    docDetails = getPreviewDocDetail(2), filter = InventDocDetailsFilter.LOG, onShowArtName = {}
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            AppCard {
                InventArticleDocDetailCardListItem(
                    coroutineScope = coroutine, revealSwipeState = swipeState, articleDoc = inventArticleDocPreviewWithoutWarehouse, isDocHasTask = true,
                    docDetails = getPreviewDocDetail(3), filter = InventDocDetailsFilter.ALL_DATA, onShowArtName = {}
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            AppCard {
                InventArticleDocDetailCardListItem(
                    coroutineScope = coroutine, revealSwipeState = swipeState, articleDoc = inventArticleDocPreviewWithoutWarehouse, isDocHasTask = true,
                    docDetails = getPreviewDocDetail(4), filter = InventDocDetailsFilter.LOG, onShowArtName = {}
                )
            }
        }
    }
}

/**
 * Preview document whose warehouseId matches the id of its attached Warehouse.
 */
internal val inventArticleDocPreviewWithWarehouse = InventArticleDoc(
    rowId = 111,
    id = "111-a204688d-d547-11e9-902b3454f96d",
    number = "ТД00000000042",
    comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
    warehouseId = "1",
    warehouse = Warehouse(
        barcode = "123",
        id = "1",
        name = "Warehouse_100",
    ),
    updatedAt = 1642771843L,
    status = InventDocStatus.NEW,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = true
)

/**
 * Same preview document with a null warehouseId and no warehouse argument, so the constructor's
 * default is used.
 */
internal val inventArticleDocPreviewWithoutWarehouse = InventArticleDoc(
    rowId = 111,
    id = "111-a204688d-d547-11e9-902b3454f96d",
    number = "ТД00000000042",
    comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
    warehouseId = null,
    updatedAt = 1642771843L,
    status = InventDocStatus.NEW,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = true
)

/**
 * Builds a preview detail whose article id, article name and write-off id all include index, so
 * each card shows different text. logQty 4 against taskQty 15 gives a log quantity below the task
 * quantity.
 */
internal fun getPreviewDocDetail(index: Int) = InventArticleDocDetail(
    logId = "log_id",
    docId = "1",
    articleId = "ID_$index",
    article = Article(
        id = "ID_$index",
        name = "Товарная позиция $index",
        comment = "Комментарий по товару",
        isAllowQty = true
    ),
    barcode = "11159357852654111",
    rfid = "rfid_code_123",
    logWriteOff = WriteOff(
        name = "1",
        id = "WriteOff_$index",
    ),
    user = User(null, "1", "Иваныч", "", "", true),
    comment = "comment",
    inputQty = 14F,
    logQty = 4F,
    taskQty = 15F,
    logUpdatedAt = timestampInSeconds(),
)
