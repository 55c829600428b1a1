/*
 * Builds the Compose screen that shows an inventory document's header card and lets the user start
 * editing its comment. The entry composable takes the document from a composition local and gets a
 * view model from Koin, parameterized with that document. It then wires three handlers: screen
 * actions go to the action handler, whose callback passes them on to the bottom-sheet handler in a
 * coroutine, and view model events flow into the event handler built from the screen state. On
 * first composition it sets up the toolbar and the scan flags, starts collecting events and
 * dispatches LoadData. The content composable only reads the state and sends ShowEditComment,
 * while the preview helpers supply a fixed state and a view model with empty overrides.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.OutlinedEditValueButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.chip.ChipSize
import com.galnodex.component.ui.element.divider.TitleSpacer
import com.galnodex.component.ui.element.text.HintText
import com.galnodex.component.ui.element.text.SmallText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.toMaskString
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDoc
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.handler.InventArticleDocHeaderActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.handler.rememberInventArticleDocHeaderActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.handler.rememberInventArticleDocHeaderScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.handler.rememberInventArticleDocHeaderViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Экран заголовка документа которому принадлежит набор артикулов.
 * Позволяет просматривать и обновлять комментарий для документа.
 * -
 * Screen of the document header, which holds a set of articles.
 * Allows to view and update the comment for the document.
 */
@Composable
fun InventArticleDocHeaderScreen(
    doc: InventArticleDoc = LocalInventArticleDoc.current,
    model: InventArticleDocHeaderViewModel = koinViewModel { parametersOf(doc) },
    state: InventArticleDocHeaderScreenState = rememberInventDocHeaderScreenState()
): Unit = with(state) {
    // These shared objects come from composition locals provided above this screen, so toolbar and
    // scan changes made here affect the app-wide chrome rather than local copies.
    val screenState = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val resources = LocalResources.current
    val bottomSheetState = LocalBottomSheetState.current
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // The bottom-sheet handler gets this screen state, which lets the sheet it opens show and
    // change the same state the card reads.
    val bottomSheetEventHandler = rememberInventArticleDocHeaderScreenBottomSheetHandler(
        state = this,
        resources = resources,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope,
    )
    // The callback runs inside coroutineScope.launch, so bottom-sheet handling happens
    // asynchronously in the screen's scope. It is cancelled when the screen leaves composition.
    val actionHandler = rememberInventArticleDocHeaderActionHandler(model) { handler, action ->
        coroutineScope.launch { bottomSheetEventHandler.handle(action, handler) }
    }
    // The event handler is built from the same state object, so view model events can reach the
    // values the card displays.
    val eventHandler = rememberInventArticleDocHeaderViewModelEventHandler(state)

    // Keyed on Unit, this runs once each time the screen enters composition. It gives the toolbar
    // this screen's title and turns off both scanning and the floating scan button, since this
    // screen has nothing to scan.
    LaunchedEffect(Unit) {
        with(toolbarState) {
            title = resources.getString(R.string.title_invent_article_doc_header_screen)
            visible = true
        }
        screenState.canScan = false
        screenState.hasSoftFloatingScanButton = false
    }
    // The collection is kept in its own effect because collect suspends for as long as the flow is
    // active, so any code placed after it in the same block would never run.
    LaunchedEffect(Unit) {
        model.eventFlow.collect { event -> eventHandler.handle(event) }
    }
    // Initial loading is sent as a normal action, so it goes through the same action handler as
    // user input.
    LaunchedEffect(Unit) {
        actionHandler.handle(InventArticleDocHeaderScreenAction.LoadData)
    }

    InventArticleDocHeaderScreenContent(
        state = this,
        scrollState = scrollState,
        handler = actionHandler
    )
}

/**
 * Основное содержимое экрана.
 * -
 * The main content of the screen.
 */
@Composable
private fun InventArticleDocHeaderScreenContent(
    state: InventArticleDocHeaderScreenState,
    scrollState: ScrollState,
    handler: InventArticleDocHeaderActionHandler,
) = with(state) {
    val resources = LocalResources.current
    Box(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(paddingValues = AppTheme.paddings.content.values()),
        contentAlignment = Alignment.TopStart
    ) {
        AppCard(modifier = Modifier.fillMaxWidth()) {
            AppCardBox {
                // A null document gives an empty title rather than the text "null".
                TitleText(text = doc?.number ?: "")
                // The creation time is formatted with the given mask, and orEmpty leaves the line
                // blank when the mask result is null.
                SmallText(
                    text = AnnotatedString(doc?.createdAt.toMaskString("yyyy-MM-dd HH:mm:ss").orEmpty()),
                    color = AppTheme.colors.hint
                )
                TitleSpacer()
                HintText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    text = resources.getString(R.string.title_warehouse)
                )
                // The chip text is picked in three steps. A resolved warehouse shows its name.
                // With no warehouse and a null or empty warehouseId, the document counts as
                // covering all warehouses. With no warehouse but a non-empty id such as "wh1", it
                // shows the unknown-warehouse text.
                AppChip(
                    modifier = Modifier.padding(top = 4.dp),
                    text = warehouse?.name ?: if (doc?.warehouseId.isNullOrEmpty()) {
                        resources.getString(R.string.title_all_warehouses)
                    } else {
                        resources.getString(R.string.title_unknown_warehouse)
                    },
                    style = AppTheme.style.chip.outlined(chipSize = ChipSize.SMALL),
                )
                HintText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    text = resources.getString(R.string.title_comment)
                )
                // The button shows the current comment, or an empty string when none is set.
                OutlinedEditValueButton(
                    modifier = Modifier.padding(top = 4.dp),
                    text = comment.orEmpty(),
                    placeholder = resources.getString(R.string.placeholder_edit_button_edit_value),
                    size = ButtonSize.SMALL,
                    onClick = remember(handler) { {
                        handler.handle(InventArticleDocHeaderScreenAction.ShowEditComment)
                    } }
                )
            }
        }
    }
}

/**
 * Отрисовка превью экрана в Android Studio.
 * -
 * Drawing a screen preview in Android Studio.
 */
@Preview
@Composable
private fun InventArticleDocHeaderScreenPreview(): Unit = AppThemePreview {
    // Because the model and state are passed in, their Koin and remember defaults are not
    // evaluated here; only doc still comes from its default composition local.
    InventArticleDocHeaderScreen(
        model = getPreviewViewModel(),
        state = getPreviewScreenState()
    )
}

/**
 * Хранимый в памяти документ инвентаризации.
 * -
 * Stored in memory inventory document.
 */
private val previewInventDoc = InventArticleDoc(
    id = "id123",
    number = "12345",
    comment = null,
    warehouseId = null,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = false,
    status = InventDocStatus.NEW,
)

/**
 * Стейт экрана для превью.
 * -
 * Screen state for preview.
 */
private fun getPreviewScreenState() = object : InventArticleDocHeaderScreenState {
    // The warehouse here is set even though previewInventDoc has a null warehouseId, so the
    // preview chip shows the warehouse name rather than the all-warehouses text.
    override val doc: InventArticleDoc? = previewInventDoc
    override val comment: String? = "Комментарий документа"
    override val warehouse: Warehouse? = Warehouse(id = "wh1", name = "Неизведанный склад", barcode = null)

    // The empty setters mean that nothing the preview dispatches can change these fixed values.
    override fun setData(
        doc: InventArticleDoc,
        warehouse: Warehouse?,
        comment: String?,
    ) {}

    override fun updateComment(comment: String?) {}
}

/**
 * Отключенная модель представления экрана для превью.
 * -
 * Disabled screen view model for preview.
 */
private fun getPreviewViewModel() = object : InventArticleDocHeaderViewModel() {
    // Both overrides are empty, so any call to them in the preview has no effect.
    override fun loadData() {}
    override fun updateDocComment(comment: String) {}
}
