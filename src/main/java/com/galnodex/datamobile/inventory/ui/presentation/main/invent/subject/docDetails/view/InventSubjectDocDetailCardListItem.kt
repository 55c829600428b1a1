/*
 * Renders one inventory document detail as a swipeable card, plus the sample data and previews
 * that exercise it. The public entry turns up to three optional icon/callback pairs into
 * reveal-swipe actions and wraps a private content composable. That content draws a coloured
 * stripe, a header with the title and a quantity indicator, and two label/value grids. One colour
 * pair from getLogTaskQuantityColors, based on logged and task quantities and the filter, is
 * shared by the stripe and the indicator. Each grid comes from an extension function that adds an
 * entry only for non-null fields, so an empty list hides its section.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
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
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.TextOverflowMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.orZero
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorVertical
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.getLogTaskQuantityColors
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.DetailedInfoListContent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.getDetailedInfoList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sample document with both an owner and a place object filled in. Only the last card in
 * DocDetailCardItemPreview uses it.
 */
internal val inventSubjectDocPreviewWithOwner = InventSubjectDoc(
    id = "111-a204688d-d547-11e9-902b3454f96d",
    number = "ТД00000000042",
    comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
    organizationId = null,
    ownerId = "1",
    owner = Owner(
        id = "1",
        name = "Owner_100",
        barcode = "123",
        organizationId = null,
        placeId = null
    ),
    placeId = "111-d534bef0-c04f-11e9-e0d55e135e56",
    place = Place(
        id = "1",
        name = "Place_100",
        barcode = "123",
        organizationId = null
    ),
    status = InventDocStatus.NEW,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = true,
    createdAt = 1642771843L
)

/**
 * Same sample as above, except ownerId is null and no owner or place objects are set, although
 * placeId still holds a value.
 */
internal val inventSubjectDocPreviewWithoutOwner = InventSubjectDoc(
    id = "111-a204688d-d547-11e9-902b3454f96d",
    number = "ТД00000000042",
    comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
    organizationId = null,
    ownerId = null,
    placeId = "111-d534bef0-c04f-11e9-e0d55e135e56",
    status = InventDocStatus.NEW,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = true,
    createdAt = 1642771843L
)

/**
 * Each swipe slot pairs an icon resource id with its action, and a null slot adds no button. When
 * onClick is null, tapping the card does nothing.
 */
@Composable
fun InventSubjectDocDetailCardListItem(
    modifier: Modifier = Modifier,
    coroutineScope: CoroutineScope,
    revealSwipeState: RevealSwipeState,
    subjectDoc: InventSubjectDoc,
    docDetails: InventSubjectDocDetail,
    filter: InventDocDetailsFilter,
    startSwipeItem: Pair<Int, () -> Unit>? = null,
    middleSwipeItem: Pair<Int, () -> Unit>? = null,
    endSwipeItem: Pair<Int, () -> Unit>? = null,
    onClick: ((InventSubjectDocDetail) -> Unit)? = null,
    onShowArtName: (String) -> Unit
) {
    // The list order is end, middle, start, and listOfNotNull drops empty slots. For example,
    // passing only endSwipeItem yields a single-element list.
    val swipeActions = listOfNotNull(endSwipeItem, middleSwipeItem, startSwipeItem)
    // This list is rebuilt on every recomposition rather than remembered, so the items always
    // reflect the current lambdas and theme colours.
    val swipeItems = mutableListOf<RevealSwipeItem>()
    swipeActions.forEach { (iconId, lambda) ->
        swipeItems.add(RevealSwipeItem(
            icon = iconId,
            backgroundColor = AppTheme.colors.material.secondaryVariant,
            contentColor = AppTheme.colors.material.primary,
        ) {
            // The action runs in the caller's scope, after reset() returns, so the revealed
            // buttons are collapsed before the action executes.
            coroutineScope.launch {
                revealSwipeState.reset()
                lambda()
            }
        })
    }
    // The swipe container owns the gesture state through revealSwipeState and shows swipeItems
    // behind the card content.
    RevealSwipeCardListItem(
        modifier = modifier,
        state = revealSwipeState,
        items = swipeItems,
    ) {
        LogCardItemContent(
            modifier = Modifier.fillMaxWidth(),
            subjectDoc = subjectDoc,
            docDetail = docDetails,
            filter = filter,
            onClick = onClick,
            onShowArtName = onShowArtName
        )
    }
}

@Composable
private fun LogCardItemContent(
    modifier: Modifier = Modifier,
    subjectDoc: InventSubjectDoc,
    docDetail: InventSubjectDocDetail,
    filter: InventDocDetailsFilter,
    onClick: ((InventSubjectDocDetail) -> Unit)? = null,
    onShowArtName: (String) -> Unit
) {
    val resources = LocalResources.current
    // A null logQty becomes 0 here, but taskQty is passed through as-is, so a missing task
    // quantity stays distinguishable from zero.
    val colors = getLogTaskQuantityColors(docDetail.logQty.orZero(), docDetail.taskQty, filter)
    // IntrinsicSize.Max gives the Row a definite height equal to its tallest child. Without it,
    // the stripe's fillMaxHeight would have no bound to fill and the stripe would not span the
    // card.
    CardListItem(
        modifier = modifier.height(IntrinsicSize.Max),
        onClick = { onClick?.invoke(docDetail) }
    ) {
        Row {
            // An 8dp vertical stripe in the status colour, stretched to the full card height.
            Spacer(
                modifier = Modifier
                    .background(colors.primary)
                    .width(8.dp)
                    .fillMaxHeight()
            )
            AppCardBox(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // A subject with no name or no subject at all gives an empty title. END mode
                    // caps the title at three lines and appends a "show more" icon.
                    HeadContent(
                        modifier = Modifier.fillMaxWidth(),
                        colors = colors,
                        title = docDetail.subject?.name.orEmpty(),
                        logQty = docDetail.logQty,
                        taskQty = docDetail.taskQty,
                        artNameOverflowMode = TextOverflowMode.END,
                        onShowArtName = onShowArtName
                    )
                    // Subject-level info (owner, place, inventory number) is shown first, then
                    // document and log details.
                    DocDetailsCommonContent(docDetail)
                    DocDetailsFilterLogContent(subjectDoc, docDetail)
                }
            }
        }
    }
}

// ──────────────────── Контент BodyFilter.LOG ──────────────────────────
@Composable
internal fun DocDetailsFilterLogContent(subjectDoc: InventSubjectDoc, docDetail: InventSubjectDocDetail) {
    // Cached per (subjectDoc, docDetail) pair and recomputed only when either argument changes.
    val list = remember(subjectDoc, docDetail) {
        subjectDoc.getDetailedInfoList(docDetail = docDetail)
    }
    // The detailed section is skipped entirely when getDetailedInfoList returns nothing.
    if (list.isNotEmpty()) DetailedInfoListContent(
        resources = LocalResources.current,
        infoList = list
    )

    val basicList = remember(docDetail) { docDetail.getBasicInfoList() }
    // Padding of 16dp on all sides is applied only when the detailed list above is shown;
    // otherwise the grid sits flush.
    if (basicList.isNotEmpty()) Column(
        modifier = Modifier.fillMaxWidth().padding(if (list.isNotEmpty()) 16.dp else 0.dp),

        verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
        horizontalAlignment = Alignment.Start
    ) {
        // Entries are laid out two per row. For example, 5 entries give rows of 2, 2 and 1, and
        // the lone last item, weighted 1f, takes the full row width.
        basicList.chunked(2).forEach {
            Row(
                modifier = Modifier.fillMaxWidth().padding(0.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Each pair holds a string resource id for the label and the raw value, which is
                // shown as the subtitle.
                it.forEach { (titleRes, value) ->
                    TitleSubtitleView(
                        modifier = Modifier.weight(1f),
                        title = LocalResources.current.getString(titleRes),
                        subtitle = value
                    )
                }
            }
        }
    }
}

/**
 * Builds the log-level info list in a fixed order: barcode, RFID, write-off name, employee name,
 * comment. Null fields are skipped, but an empty string is still added as an entry.
 */
private fun InventSubjectDocDetail.getBasicInfoList(): List<Pair<Int, String>> {
    val infoList = mutableListOf<Pair<Int, String>>()
    barcode?.let {
        infoList.add(R.string.subtitle_invent_subject_doc_details_art_barcode to it)
    }
    rfid?.let {
        infoList.add(R.string.subtitle_invent_subject_doc_details_art_rfid to it)
    }
    logWriteOff?.name?.let {
        infoList.add(R.string.subtitle_invent_subject_doc_details_write_off to it)
    }
    logEmployee?.name?.let {
        infoList.add(R.string.subtitle_invent_subject_doc_details_employee to it)
    }
    comment?.let { infoList.add(R.string.title_invent_subject_doc_comment to it) }
    return infoList
}

// ──────────────────── Контент BodyFilter.COMMON ──────────────────────────
@Composable
internal fun DocDetailsCommonContent(docDetail: InventSubjectDocDetail) {
    // Cached per docDetail, so the list is rebuilt only when a different detail is passed.
    val list = remember(docDetail) { docDetail.getCommonInfoList() }
    if (list.isNotEmpty()) Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
        horizontalAlignment = Alignment.Start
    ) {
        // Uses the same two-per-row chunking as the log grid, so an odd count leaves a single
        // full-width item in the last row.
        list.chunked(2).forEach {
            Row(
                modifier = Modifier.fillMaxWidth().padding(0.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                it.forEach { (titleRes, value) ->
                    TitleSubtitleView(
                        modifier = Modifier.weight(1f),
                        title = LocalResources.current.getString(titleRes),
                        subtitle = value
                    )
                }
            }
        }
    }
}

/**
 * Reads owner and place from the subject itself, not from logOwner/logPlace. If subject is null
 * the list is empty and the common section is not drawn.
 */
private fun InventSubjectDocDetail.getCommonInfoList(): List<Pair<Int, String>> {
    val infoList = mutableListOf<Pair<Int, String>>()
    subject?.owner?.name?.let { infoList.add(R.string.subtitle_invent_subject_doc_details_owner to it) }
    subject?.place?.name?.let { infoList.add(R.string.subtitle_invent_subject_doc_details_place to it) }
    subject?.inventoryNumber?.let { infoList.add(R.string.title_inventory_number to it) }
    return infoList
}

// ──────────────────── Общий компонент заголовка ──────────────────────────
@Composable
internal fun HeadContent(
    modifier: Modifier,
    colors: ColorPair,
    title: String,
    logQty: Int?,
    taskQty: Int?,
    artNameOverflowMode: TextOverflowMode,
    onShowArtName: (String) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Line limit that applies only in END mode. It is also the row index (minus one) used to
        // find the truncation point below.
        val maxLinesInTitle = 3
        // Starts as the full title and is reset whenever title changes. onTextLayout may replace
        // it with a truncated version ending in the inline icon.
        var titleInner by remember(title) {
            mutableStateOf(buildAnnotatedString { append(title) })
        }
        TitleText(
            modifier = Modifier.weight(1f),
            text = titleInner,
            overflow = when (artNameOverflowMode) {
                // Clip rather than Ellipsis, because the overflow marker is the inline "showMore"
                // icon appended manually in onTextLayout.
                TextOverflowMode.END -> TextOverflow.Clip
                TextOverflowMode.VISIBLE -> TextOverflow.Visible
            },
            maxLines = when (artNameOverflowMode) {
                TextOverflowMode.END -> maxLinesInTitle
                // With unlimited lines nothing overflows, so the truncation branch in onTextLayout
                // never runs in VISIBLE mode.
                TextOverflowMode.VISIBLE -> Int.MAX_VALUE
            },
            inlineContent = mapOf(
                "showMore" to InlineTextContent(
                    Placeholder(
                        width = AppTheme.typography.h3.fontSize,
                        height = AppTheme.typography.h3.fontSize,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    )
                ) {
                    // Tapping the icon passes the original full title, not the truncated text, to
                    // onShowArtName.
                    RoundIcon(
                        modifier = Modifier.offset(x = 4.dp),
                        iconRes = R.drawable.icon_arrow_down,
                        tint = AppTheme.colors.material.secondary,
                        onClick = { onShowArtName(title) }
                    )
                }
            ),
            onTextLayout = { textLayoutResult ->
                // Truncate the title at the last visible line and append the "show more" icon
                if (textLayoutResult.hasVisualOverflow &&
                    textLayoutResult.lineCount >= maxLinesInTitle
                ) {
                    // getLineEnd with visibleEnd = true returns the end of the third line without
                    // trailing whitespace. One more character is then dropped to make room for the
                    // icon placeholder. For example, if the third line ends at 90, characters 0 to
                    // 88 are kept and the icon follows.
                    val lastCharIndex =
                        textLayoutResult.getLineEnd(maxLinesInTitle - 1, true)
                    // Assigning the state triggers another layout pass. If the text still
                    // overflows, the cut is recomputed from the original title against the new
                    // line end.
                    titleInner = buildAnnotatedString {
                        append(title.substring(0, lastCharIndex - 1))
                        appendInlineContent("showMore")
                    }
                }
            }
        )
        // Like the stripe, the indicator uses the shared colour pair. logQty defaults to 0 while
        // taskQty may stay null.
        DocDetailHeadQtyIndicatorVertical(
            modifier = Modifier.padding(start = 8.dp),
            colors = colors,
            logQty = logQty.orZero(),
            taskQty = taskQty
        )
    }
}

/**
 * Shows the quantity indicator in two layouts, a padded title row and a row with the side stripe,
 * using large quantities to check how wide numbers fit.
 */
@Preview("HeadQtyIndicatorsPreview")
@Composable
private fun HeadQtyIndicatorsPreview() {
    // Called without a filter argument, unlike the card content, which passes the active filter.
    val colors = getLogTaskQuantityColors(123000, 234000)
    AppThemePreview {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            AppCard {
                Row(modifier = Modifier.padding(8.dp).fillMaxWidth()) {
                    Column(modifier = Modifier.fillMaxWidth().weight(1.0f)) {
                        TitleText(
                            text = stringResource(
                                com.galnodex.datamobile.inventory.R.string.title_journals
                            ),
                            color = colors.primary
                        )
                    }
                    DocDetailHeadQtyIndicatorVertical(
                        modifier = Modifier.padding(start = 16.dp),
                        colors = colors,
                        logQty = 123000,
                        taskQty = 234000,
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Mirrors the stripe-plus-content layout of LogCardItemContent, with a plain title in
            // place of HeadContent.
            AppCard {
                Row {
                    Spacer(
                        modifier = Modifier
                            .width(8.dp)
                            .fillMaxHeight()
                            .background(colors.primary)
                    )
                    Row(
                        modifier = Modifier.padding(8.dp).fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TitleText(
                            modifier = Modifier.weight(1f),
                            text = "Title"
                        )
                        DocDetailHeadQtyIndicatorVertical(
                            modifier = Modifier.padding(start = 8.dp),
                            colors = colors,
                            logQty = 123000,
                            taskQty = 234000
                        )
                    }
                }
            }
        }
    }
}

/**
 * Four cards covering logged/task quantity combinations: 14 of 15, 15 with no task, 2 of 15, and
 * 10 of 15 with the owner sample. All four share one coroutine scope and one reveal-swipe state.
 */
@Preview
@Composable
private fun DocDetailCardItemPreview() {
    val coroutineScope = rememberCoroutineScope()
    val revealSwipeState = rememberRevealSwipeState()
    AppThemePreview {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            AppCard {
                // Only endSwipeItem is set, so each card exposes one swipe button whose action
                // does nothing.
                InventSubjectDocDetailCardListItem(
                    subjectDoc = inventSubjectDocPreviewWithoutOwner,
                    docDetails = getPreviewDocDetail(1).copy(taskQty = 15, logQty = 14),
                    filter = InventDocDetailsFilter.ALL_DATA,
                    coroutineScope = coroutineScope,
                    revealSwipeState = revealSwipeState,
                    endSwipeItem = R.drawable.icon_close_all to { },
                    onShowArtName = {}
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            AppCard {
                InventSubjectDocDetailCardListItem(
                    subjectDoc = inventSubjectDocPreviewWithoutOwner,
                    docDetails = getPreviewDocDetail(1).copy(
                        taskQty = null,
                        logQty = 15
                    ),
                    filter = InventDocDetailsFilter.ALL_DATA,
                    coroutineScope = coroutineScope,
                    revealSwipeState = revealSwipeState,
                    endSwipeItem = R.drawable.icon_close_all to { },
                    onShowArtName = {}
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            AppCard {
                InventSubjectDocDetailCardListItem(
                    subjectDoc = inventSubjectDocPreviewWithoutOwner,
                    docDetails = getPreviewDocDetail(1).copy(
                        taskQty = 15,
                        logQty = 2
                    ),
                    filter = InventDocDetailsFilter.ALL_DATA,
                    coroutineScope = coroutineScope,
                    revealSwipeState = revealSwipeState,
                    endSwipeItem = R.drawable.icon_close_all to { },
                    onShowArtName = {}
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            AppCard {
                InventSubjectDocDetailCardListItem(
                    subjectDoc = inventSubjectDocPreviewWithOwner,
                    docDetails = getPreviewDocDetail(1).copy(
                        taskQty = 15,
                        logQty = 10
                    ),
                    filter = InventDocDetailsFilter.ALL_DATA,
                    coroutineScope = coroutineScope,
                    revealSwipeState = revealSwipeState,
                    endSwipeItem = R.drawable.icon_close_all to { },
                    onShowArtName = {}
                )
            }
        }
    }
}

/**
 * Builds a fully populated sample detail, with index substituted into the subject id and the
 * names. logCreatedAt comes from timestampInSeconds() at call time rather than a fixed value.
 */
internal fun getPreviewDocDetail(index: Int): InventSubjectDocDetail = InventSubjectDocDetail(
    logId = "log_id",
    docId = "1",
    subjectId = "ID_$index",
    subject = Subject(
        id = "ID_$index",
        name = "Товарная позиция $index",
        comment = "Комментарий по товару",
        organizationId = "organization_id_001",
        ownerId = "owner ID",
        placeId = "place ID",
        employeeId = "employee ID",
        isAllowQty = true
    ),
    barcode = "11159357852654111",
    rfid = "rfid_code_123",
    logWriteOff = WriteOff(
        id = "1",
        name = "WriteOff_$index"
    ),
    logOwner = Owner(
        id = "1",
        name = "Owner_$index",
        barcode = "123",
        organizationId = null,
        placeId = null
    ),
    logPlace = Place(
        id = "1",
        name = "Place_$index",
        barcode = "123",
        organizationId = null
    ),
    logEmployee = Employee(
        id = "1",
        name = "Employee_$index",
        barcode = "123"
    ),
    user = User(
        id = "1",
        name = "Иваныч",
        barcode = "",
        password = null,
        isAdmin = false
    ),
    comment = "comment",
    inputQty = null,
    logQty = 4,
    taskQty = 14,
    logCreatedAt = timestampInSeconds()
)
