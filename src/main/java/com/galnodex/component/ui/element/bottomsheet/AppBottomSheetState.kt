/*
 * Keeps one Material modal bottom sheet per screen and the kinds of content it can show. A caller
 * builds a Content with its callbacks and calls show, which records it as current, copies its
 * isCancelable, stores its Draw in sheetContent for the sheet to draw, then opens the sheet; hide
 * closes it and clears current. rememberAppBottomSheetState ties the Material sheet's
 * confirmValueChange to isCancelable, so a change to Hidden is refused while non-cancelable
 * content is set. The Content classes only lay out text, fields and buttons and pass results to
 * their callbacks; none of their Draw bodies calls hide.
 */
package com.galnodex.component.ui.element.bottomsheet

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The modal bottom sheet of a screen. [show] puts a [Content] in the sheet and opens it; [hide]
 * closes it. Results reach the callbacks the content was built with; the callers hide the sheet
 * themselves.
 */
@OptIn(ExperimentalMaterialApi::class)
open class AppBottomSheetState(
    val coroutineScope: CoroutineScope,
    val modalBottomSheetState: ModalBottomSheetState,
) {
    /** What the sheet draws; null while nothing was shown. */
    val sheetContent: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)

    /** The content shown last, null once hidden. */
    var current: Content? by mutableStateOf(null)
        /**
         * Only show and hide write it.
         */
        private set

    /** Whether Back and a swipe may close the sheet. */
    var isCancelable: Boolean by mutableStateOf(true)

    /**
     * Reads the Material sheet rather than current, which stays set when the sheet closes without
     * a call to hide.
     */
    val isVisible: Boolean get() = modalBottomSheetState.isVisible

    /** Shows [content], replacing what the sheet showed before; returns once the sheet is open. */
    open suspend fun show(content: Content) {
        // The content and its cancel flag are set before the sheet opens, so it opens with the new
        // content and confirmValueChange already reads the new flag; a show while another content
        // is up replaces it in place.
        current = content
        isCancelable = content.isCancelable
        sheetContent.value = { content.Draw() }
        modalBottomSheetState.show()
    }

    /** Shows a cancelable sheet drawing [content], from code that does not suspend. */
    fun show(content: @Composable () -> Unit) {
        // Launches in coroutineScope and returns at once; the sheet opens later, and a failure in
        // show surfaces in that scope rather than to the caller.
        coroutineScope.launch { show(Content.Usual(content)) }
    }

    /** Closes the sheet; returns once it is hidden. */
    open suspend fun hide() {
        // The content is captured before the suspending hide so the identity check below can tell
        // a show that ran meanwhile; hide leaves isCancelable and sheetContent as they were.
        val hidden = current
        modalBottomSheetState.hide()
        // A sheet shown while this one closed stays.
        if (current === hidden) current = null
    }

    /** What a sheet shows. [isCancelable] false keeps it open on Back and swipes. */
    abstract class Content(val isCancelable: Boolean = true) {
        /**
         * Called through the lambda show puts in sheetContent, so it runs inside the sheet's
         * composition and may read AppTheme and remember state.
         */
        @Composable
        abstract fun Draw()

        /** A question with up to two buttons: left is the positive one, right the negative. */
        class Commit(
            val title: String,
            val message: String? = null,
            val question: String? = null,
            showCancel: Boolean = true,
            val leftButtonData: BottomSheetButtonData? = null,
            val rightButtonData: BottomSheetButtonData? = null,
            val content: (@Composable () -> Unit)? = null,
            val isScrollEnabled: Boolean = true,
            val showDividerAfterContent: Boolean = false,
            val onPositiveButtonClick: () -> Unit = {},
            val onNegativeButtonClick: () -> Unit = {},
        ) : Content(showCancel) {
            // showCancel becomes isCancelable, so showCancel = false also keeps the sheet open on
            // a swipe; leftButtonData is wired to onPositiveButtonClick and rightButtonData to
            // onNegativeButtonClick.
            @Composable
            override fun Draw() {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // weight(1f, fill = false) lets the texts take at most the height left over,
                    // so the buttons below stay on screen; with isScrollEnabled the texts then
                    // scroll, and without it content taller than that space does not scroll into
                    // view.
                    Column(
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .then(if (isScrollEnabled) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                            .padding(AppTheme.paddings.bottomSheetCard.values()),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // detail is always null here; only CommitWithDetail shows a detail line.
                        CommitTexts(title, message, null, question)
                        content?.invoke()
                    }
                    // The divider sits between the scrolling texts and the buttons, so it stays in
                    // place when the texts scroll.
                    if (showDividerAfterContent) SheetDivider()
                    SheetButtons(leftButtonData, onPositiveButtonClick, rightButtonData, onNegativeButtonClick)
                }
            }
        }

        /** A question with a [detail] line; the [bottomButtonData] sits under the left one. */
        class CommitWithDetail(
            val title: String,
            val message: String? = null,
            val detail: String? = null,
            val question: String? = null,
            showCancel: Boolean = true,
            val leftButtonData: BottomSheetButtonData? = null,
            val bottomButtonData: BottomSheetButtonData? = null,
            val onPositiveButtonClick: () -> Unit = {},
            val onNegativeButtonClick: () -> Unit = {},
        ) : Content(showCancel) {
            @Composable
            override fun Draw() {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.padding(AppTheme.paddings.bottomSheetCard.values()),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        CommitTexts(title, message, detail, question)
                    }
                    // Two single-button rows stacked: the left button with onPositiveButtonClick,
                    // then the bottom button with onNegativeButtonClick. Nothing here scrolls or
                    // limits height, unlike Commit.
                    SheetButtons(leftButtonData, onPositiveButtonClick)
                    SheetButtons(bottomButtonData, onNegativeButtonClick)
                }
            }
        }

        /** A titled sheet with [content] above one positive button. */
        class CommitWithContent(
            val title: String,
            val showDividerAfterContent: Boolean = false,
            val positiveButtonData: BottomSheetButtonData? = null,
            val onConfirm: () -> Unit = {},
            val content: @Composable () -> Unit,
        ) : Content() {
            // Always cancelable, since it passes no flag to Content; content sits in the padded
            // column without scrolling, and the single button calls onConfirm.
            @Composable
            override fun Draw() {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.padding(AppTheme.paddings.bottomSheetCard.values()),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        BottomSheetTitle(title)
                        content()
                    }
                    if (showDividerAfterContent) SheetDivider()
                    SheetButtons(positiveButtonData, onConfirm)
                }
            }
        }

        /** A sheet drawn wholly by [body]. */
        class Custom(isCancelable: Boolean = true, val body: @Composable () -> Unit) : Content(isCancelable) {
            /**
             * body is drawn with no padding or column of its own.
             */
            @Composable
            override fun Draw() = body()
        }

        /** A cancelable sheet with [content] in the usual paddings. */
        class Usual(val content: @Composable () -> Unit) : Content() {
            @Composable
            override fun Draw() {
                Column(modifier = Modifier.fillMaxWidth().padding(AppTheme.paddings.bottomSheetCard.values())) {
                    content()
                }
            }
        }

        /** [content] under [title]; the divider shows when [showHorizontalDivider] or once scrolled. */
        class Titled(
            val scrollableState: ScrollableState? = null,
            val title: String,
            val showHorizontalDivider: Boolean = false,
            val hasBottomPadding: Boolean = true,
            val content: @Composable () -> Unit,
        ) : Content() {
            @Composable
            override fun Draw() {
                TitleBottomSheetContent(scrollableState = scrollableState, title = title) {
                    if (showHorizontalDivider) Divider(color = AppTheme.colors.tint)
                    // hasBottomPadding puts 16 dp under the content; the divider, when asked for,
                    // sits above it inside TitleBottomSheetContent.
                    Column(modifier = if (hasBottomPadding) Modifier.padding(bottom = 16.dp) else Modifier) {
                        content()
                    }
                }
            }
        }

        /** One text field; the positive button submits its text, the negative one calls [onNegativeClick]. */
        class EditText(
            val bottomSheetData: MutableState<BottomSheetData>,
            val value: MutableState<String?>,
            val title: String,
            val placeholder: String? = null,
            val keyboardType: KeyboardType = KeyboardType.Text,
            val positiveButtonData: BottomSheetButtonData? = null,
            val negativeButtonData: BottomSheetButtonData? = null,
            val onSubmit: (String) -> Unit,
            val onNegativeClick: () -> Unit = {},
        ) : Content() {
            @Composable
            override fun Draw() {
                // submit reads value when clicked and turns null into an empty string, so
                // onSubmit("") is called for a field never typed in; the editor also gets onSubmit
                // as onCommit, so both paths report the text.
                val submit = { value.value.orEmpty().let(onSubmit) }
                EditTextBottomSheet(
                    title = title,
                    textState = value,
                    state = bottomSheetData,
                    onCommit = onSubmit,
                    placeholder = placeholder,
                    keyboardType = keyboardType,
                    buttons = { SheetButtons(positiveButtonData, submit, negativeButtonData, onNegativeClick) },
                )
            }
        }

        /** A slider from [minValue] to [maxValue]; the button returns the chosen value. */
        class EditIntSlide(
            val data: MutableState<BottomSheetData>,
            val value: MutableState<Int>,
            val title: String,
            val minValue: Int,
            val maxValue: Int,
            val positiveButton: BottomSheetButtonData,
            val onResult: (EditValueBottomSheetResult<Int>) -> Unit,
        ) : Content() {
            @Composable
            override fun Draw() {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(AppTheme.paddings.bottomSheetCard.values())) {
                        BottomSheetTitle(title)
                        Text(text = value.value.toString(), style = AppTheme.typography.h4)
                        // Each drag value is rounded and clamped to minValue..maxValue, and steps
                        // = maxValue - minValue - 1 gives one stop per integer. Example: minValue
                        // 0, maxValue 10 gives 9 steps, stops 0 to 10, and a drag to 3.6 stores 4.
                        Slider(
                            value = value.value.toFloat(),
                            onValueChange = { value.value = it.roundToInt().coerceIn(minValue, maxValue) },
                            valueRange = minValue.toFloat()..maxValue.toFloat(),
                            steps = (maxValue - minValue - 1).coerceAtLeast(0),
                        )
                        ErrorContent(dataState = data)
                    }
                    // The button reports the value held when it is clicked, wrapped in
                    // EditValueBottomSheetResult.
                    SheetButtons(positiveButton, { onResult(EditValueBottomSheetResult(value.value)) })
                }
            }
        }

        /** A single-choice list of [data]; see [FlowListBottomSheetContent]. */
        class SelectFromFlowList<T>(
            val bottomSheetData: MutableState<BottomSheetData>,
            val checkedIndex: MutableState<Int?>,
            val isSearchEnabled: Boolean = true,
            val title: String,
            val data: List<T>,
            val itemRepresentationProvider: (index: Int, item: T) -> String,
            val positiveButtonData: BottomSheetButtonData? = null,
            val onSelect: (FlowListBottomSheetResult<T>) -> Unit,
        ) : Content() {
            @Composable
            override fun Draw() {
                // Field names differ from the parameters: data is items,
                // itemRepresentationProvider is labelFormatter, checkedIndex is selectedIndex and
                // onSelect is onItemSelection.
                FlowListBottomSheetContent(
                    title = title,
                    items = data,
                    labelFormatter = itemRepresentationProvider,
                    selectedIndex = checkedIndex,
                    isSearchEnabled = isSearchEnabled,
                    positiveButtonData = positiveButtonData,
                    onItemSelection = onSelect,
                )
            }
        }

        /** A grid menu; see [GridListBottomSheet]. */
        class SelectFromGridList(
            val data: MutableState<BottomSheetData>,
            val selectedItem: MutableState<Int?>,
            val title: String,
            val columnCount: Int = 3,
            val scrollToSelectedItemPosition: Boolean = false,
            val initItems: List<BottomSheetGridItem>,
            val onGridItemClick: (position: Int?, item: BottomSheetGridItem?) -> Unit,
            val gridItemDetails: (@Composable (index: Int, item: BottomSheetGridItem) -> BottomSheetGridItemDetails)? = null,
            val topBlock: (@Composable () -> Unit)? = null,
            val bottomBlock: (@Composable () -> Unit)? = null,
            val showSectionBorder: Boolean = false,
        ) : Content() {
            @Composable
            override fun Draw() {
                // data is passed as dataState and initItems as items; the rest keep their names.
                GridListBottomSheet(
                    dataState = data,
                    selectedItem = selectedItem,
                    title = title,
                    columnCount = columnCount,
                    items = initItems,
                    scrollToSelectedItemPosition = scrollToSelectedItemPosition,
                    showSectionBorder = showSectionBorder,
                    gridItemDetails = gridItemDetails,
                    topBlock = topBlock,
                    bottomBlock = bottomBlock,
                    onGridItemClick = onGridItemClick,
                )
            }
        }

        /** [items] as chips in [columns] columns; the confirm button returns the chosen one. */
        class SelectFromChipGridList<T>(
            val dataState: MutableState<BottomSheetData>,
            val selectedIndex: MutableState<Int?>,
            val title: String,
            val columns: Int = 2,
            val items: List<T>,
            val itemTitle: (index: Int, item: T) -> String,
            val onSelect: (index: Int, item: T) -> Unit = { _, _ -> },
            val confirmButton: BottomSheetButtonData? = null,
            val onConfirm: (ListBottomSheetResult<T>) -> Unit,
        ) : Content() {
            // FilterChip is an experimental Material API, hence the opt-in.
            @OptIn(ExperimentalMaterialApi::class)
            @Composable
            override fun Draw() {
                Column(modifier = Modifier.fillMaxWidth()) {
                    BottomSheetTitle(title, Modifier.padding(AppTheme.paddings.bottomSheetCard.values()))
                    // GridCells.Fixed fills rows left to right, e.g. five items in two columns
                    // make three rows with one chip in the last.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(columns),
                        contentPadding = AppTheme.paddings.gridCard.values(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // A click writes selectedIndex before onSelect, so the callback and the
                        // next recomposition already see the new choice; a chip shows as selected
                        // when its index equals selectedIndex.
                        itemsIndexed(items) { index, item ->
                            FilterChip(
                                selected = selectedIndex.value == index,
                                onClick = {
                                    selectedIndex.value = index
                                    onSelect(index, item)
                                },
                            ) { Text(itemTitle(index, item)) }
                        }
                    }
                    ErrorContent(Modifier.padding(horizontal = 16.dp), dataState)
                    // The confirm button reads selectedIndex when clicked, so it returns the last
                    // chip picked; the index is null if none was, and asSelection and
                    // FlowListBottomSheetResult.of build the result from it.
                    SheetButtons(confirmButton, { onConfirm(FlowListBottomSheetResult.of(items, selectedIndex.value.asSelection())) })
                }
            }
        }
    }
}

/**
 * Draws the title, then each of message, detail and question only when it is non-null; detail is
 * in the error colour and body2, question in bold body1.
 */
@Composable
private fun CommitTexts(title: String, message: String?, detail: String?, question: String?) {
    BottomSheetTitle(title)
    message?.let { Text(text = it, style = AppTheme.typography.body1, color = AppTheme.colors.text.primaryVariant) }
    detail?.let { Text(text = it, style = AppTheme.typography.body2, color = AppTheme.colors.material.error) }
    question?.let { Text(text = it, style = AppTheme.typography.body1, fontWeight = FontWeight.Bold) }
}

/** A hidden sheet state whose calls run in [scope]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberAppBottomSheetState(scope: CoroutineScope): AppBottomSheetState {
    // A one-element holder lets the sheet state's confirmValueChange read the AppBottomSheetState
    // created after it; while holder[0] is null, ?.isCancelable gives null, which is not false, so
    // every change is allowed.
    val holder = remember { arrayOfNulls<AppBottomSheetState>(1) }
    // skipHalfExpanded makes the sheet open fully, with no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.Hidden || holder[0]?.isCancelable != false },
        skipHalfExpanded = true,
    )
    // A new scope or sheet state builds a new AppBottomSheetState and points the holder at it, so
    // the lambda always reads the object in use; the old one's current and sheetContent are not
    // carried over.
    return remember(scope, sheetState) { AppBottomSheetState(scope, sheetState).also { holder[0] = it } }
}
