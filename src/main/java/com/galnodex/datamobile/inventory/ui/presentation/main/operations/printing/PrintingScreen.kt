/*
 * Shows a label-printing screen for one scanned or chosen subject or article, plus the quantity to
 * print. PrintingScreen reads the shared app services from composition locals and builds the
 * screen's handlers. It then starts one-shot effects that turn navigation results, ViewModel
 * events, barcode scans, toolbar setup and the initial params into work for the action handler or
 * the model. The content switches on state.state between a scan placeholder and an item card with
 * a footer. The child composables fetch the action handler through LocalPrintingActionHandler, so
 * they must be composed under a provider of that local. The previews swap in a do-nothing
 * ViewModel and a fixed state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.SavedStateHandle
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.placeholder.DoScanPlaceholder
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleItemView
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectItemView
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler.PrintingActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler.rememberPrintingActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler.rememberPrintingScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler.rememberPrintingScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler.rememberPrintingViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.base.view.SoftScanButtonRoom
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * CompositionLocal для предоставления экземпляра PrintingActionHandler в композиции экрана Печати.
 * Позволяет получить доступ к обработчику действий из любой точки композиции,
 * без необходимости передачи параметров через иерархию.
 */
private val LocalPrintingActionHandler: ProvidableCompositionLocal<PrintingActionHandler> =
    staticCompositionLocalOf<PrintingActionHandler> {
        // Reading this local with no provider above throws IllegalStateException, which is why
        // PrintingContent and FooterContent only run inside ActionHandlerScreen with the handler
        // provided. Because it is a static local, replacing the provided value recomposes the
        // whole subtree under it, not only the readers.
        error("PrintingActionHandler is not provided")
    }

/**
 * Компонуемая функция, представляющая экран Печати.
 * @param handle SavedStateHandle, из которого читаются результаты выбора Номенклатуры и Артикула.
 * @param params Параметры экрана, которые передаются из навигации.
 * @param model ViewModel, связанная с этим экраном.
 * @param state Состояние этого экрана.
 *
 * Параметры [model] и [state] имеют значения по умолчанию.
 */
@Composable
fun PrintingScreen(
    handle: SavedStateHandle? = null,
    params: PrintingParams,
    model: PrintingViewModel = koinViewModel(),
    state: PrintingScreenState = rememberPrintingScreenState(
        quantity = params.quantity
    )
) {
    val resourcesProvider = LocalResources.current
    val toolbarState = LocalToolbarState.current
    // The unchecked cast throws ClassCastException if the provided bottom sheet state is any other
    // implementation; the bottom sheet handler below needs this concrete type.
    val bottomSheetState = LocalBottomSheetState.current as AppBottomSheetState
    val screenState = LocalScreenState.current
    val navigator = LocalNavigator.current
    val activityEventBus = LocalActivityEventBus.current
    val notificationBus = LocalNotificationBus.current
    val activity = LocalActivity.current

    // This scope is tied to the screen's composition, so coroutines launched on it, including the
    // bottom-sheet forwarding below, are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Обработчики событий экрана; actionHandler передаёт события нижней панели в bottomSheetEventsHandler.
    val bottomSheetEventsHandler = rememberPrintingScreenBottomSheetHandler(
        state,
        resourcesProvider,
        bottomSheetState,
        coroutineScope
    )
    // The trailing callback receives a handler and a bottom-sheet event and hands them to
    // bottomSheetEventsHandler inside a new coroutine. The callback therefore returns at once and
    // does not wait for the sheet work to finish.
    val actionHandler = rememberPrintingActionHandler(
        model,
        state,
        navigator,
        activity,
    ) { handler, event ->
        coroutineScope.launch {
            bottomSheetEventsHandler.handle(event, handler)
        }
    }
    val viewModelActionHandler = rememberPrintingViewModelEventHandler(state)
    val notificationActionHandler = rememberPrintingScreenNotificationHandler(
        notificationBus = notificationBus,
        resourcesProvider = resourcesProvider
    )

    // Установка начальных параметров композиции.
    LaunchedEffect(Unit) {
        // Every LaunchedEffect here is keyed on Unit, so each runs once per entry into composition
        // and keeps the handler and params values captured at that first composition.
        screenState.canScan = true
        screenState.hasSoftFloatingScanButton = true
    }

    // Эффект, обрабатывающий результат выбора Номенклатуры.
    LaunchedEffect(Unit) {
        // getStateFlow first emits the stored value, which is null until a result is saved under
        // "choose_subject", so nothing is applied until then. After a result is applied the key is
        // reset to null, so the same result is not applied again when collection restarts on a
        // later entry. Null emissions are skipped by the check below.
        handle?.getStateFlow<NavigatorResult.ChooseSubject?>(
            "choose_subject",
            null
        )?.collect { subjectId ->
            if (subjectId != null) {
                actionHandler.handle(PrintingScreenAction.ApplySubject(subjectId.subject, subjectId.barcode))
                handle?.set<NavigatorResult.ChooseSubject>("choose_subject", null)
            }
        }
    }

    // Эффект, обрабатывающий результат выбора Артикула.
    LaunchedEffect(Unit) {
        // Mirrors the subject effect for the "choose_article" key. The key must match the one
        // under which the article result is stored, or no result ever arrives.
        handle?.getStateFlow<NavigatorResult.ChooseArticle?>(
            "choose_article",
            null
        )?.collect { articleId ->
            if (articleId != null) {
                actionHandler.handle(PrintingScreenAction.ApplyArticle(articleId.article, articleId.barcode))
                handle?.set<NavigatorResult.ChooseArticle>("choose_article", null)
            }
        }
    }

    // Cлушает события, отправленные из ViewModel и обрабатывает их в соответствии с состоянием экрана.
    LaunchedEffect(Unit) {
        // Each ViewModel event is routed with both the action handler and the notification
        // handler, so one event can update state, trigger actions or raise notifications.
        // Collection stops when the screen leaves composition.
        model.eventFlow.collect { event ->
            viewModelActionHandler.handle(event, actionHandler, notificationActionHandler)
        }
    }

    // Эффект, обрабатывающий входящие события из ActivityEventBus.
    LaunchedEffect(Unit) {
        // Only BarcodeScanned events are acted on and every other activity event is ignored. Scans
        // go to the model rather than to the action handler.
        activityEventBus.eventFlow.collect { event ->
            if (event is ActivityEvent.BarcodeScanned) {
                model.onBarcodeScanned(event.barcodeArgs)
            }
        }
    }

    // Эффект настройки тулбара.
    LaunchedEffect(Unit) {
        // setupToolbar does not suspend, so this effect finishes right away. The toolbar's Add
        // button keeps the actionHandler captured here.
        setupToolbar(
            toolbarState = toolbarState,
            resourcesProvider = resourcesProvider,
            actionHandler = actionHandler
        )
    }

    // Установка начальных параметров.
    LaunchedEffect(Unit) {
        // Init is sent once with the params from the first composition; later changes to params
        // are not sent again.
        actionHandler.handle(PrintingScreenAction.Init(params))
    }

    // Makes actionHandler the value of LocalPrintingActionHandler for the content, which the
    // nested composables need when they read that local.
    ActionHandlerScreen(LocalPrintingActionHandler provides actionHandler) {
        // здесь контент экрана
        PrintingScreenContent(state)
    }
}

@Composable
private fun PrintingScreenContent(state: PrintingScreenState) {
    // Only WAIT_SCAN shows the placeholder. Every other value goes to PrintingContent, so a state
    // without a card still shows the footer with its quantity and print buttons.
    when (state.state) {
        PrintingScreenState.ContentState.WAIT_SCAN -> {
            DoScanPlaceholder(
                modifier = Modifier.fillMaxSize(),
                title = LocalResources.current.getString(R.string.title_action_scan_barcode)
            )
        }
        else -> PrintingContent(state)
    }
}

@Composable
private fun PrintingContent(state: PrintingScreenState) {
    val actionHandler = LocalPrintingActionHandler.current
    val scrollState = rememberScrollState()

    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Определение ссылок на области экрана.
        val (mainRef, footerRef) = createRefs()

        // verticalScroll comes before padding, so the padding scrolls together with the card. The
        // box reaches from the parent top to the footer top, with bias 0 pinning it to the top.
        // fillToConstraints sets its height to the space above the footer, so a card taller than
        // that space scrolls instead of going under the footer.
        Box(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(AppTheme.paddings.content.values())
                .constrainAs(mainRef) {
                    linkTo(top = parent.top, bottom = footerRef.top, bias = 0F)
                    width = Dimension.matchParent
                    height = Dimension.fillToConstraints
                }
        ) {
            when (state.state) {
                PrintingScreenState.ContentState.SUBJECT -> {
                    // In SUBJECT state with a null subject the main area stays empty; the click
                    // sends the subject captured at composition.
                    state.subject?.let { subject ->
                        SubjectItemView(
                            modifier = Modifier,
                            subject = subject,
                            barcode = state.subjectBarcode,
                            onClick = { actionHandler.handle(PrintingScreenAction.SubjectClick(subject)) }
                        )
                    }
                }
                PrintingScreenState.ContentState.ARTICLE -> {
                    // Same as the subject branch: a null article in ARTICLE state leaves the area
                    // blank.
                    state.article?.let { article ->
                        ArticleItemView(
                            modifier = Modifier,
                            article = article,
                            barcode = state.articleBarcode,
                            onClick = { actionHandler.handle(PrintingScreenAction.ArticleClick(article)) },
                            onShowFullComment = {
                                article.comment?.let { actionHandler.handle(PrintingScreenAction.ShowFullComment(it)) }
                            }
                        )
                    }
                }

                else -> {}
            }
        }

        // The footer is pinned to the parent bottom and sized to its content. The main box's
        // bottom links to the footer's top, so the two never overlap.
        Box(
            modifier = Modifier.constrainAs(footerRef) {
                bottom.linkTo(parent.bottom)
                width = Dimension.matchParent
                height = Dimension.wrapContent
            }
        ) {
            FooterContent(state)
        }
    }
}

@Composable
private fun FooterContent(state: PrintingScreenState) {
    val resources = LocalResources.current
    val actionHandler = LocalPrintingActionHandler.current

    // The extra end padding of SoftScanButtonRoom narrows the row after the content padding. The
    // two weight(1f) buttons split what is left around the 4dp spacer: with 404dp of inner width
    // each button gets 200dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(AppTheme.paddings.content.values())
            .padding(end = SoftScanButtonRoom),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Кнопка с текущим количеством, открывает редактирование количества.
        AppButton(
            modifier = Modifier.weight(1f),
            text = state.quantity.toString(),
            onClick = { actionHandler.handle(PrintingScreenAction.ShowEditQty) },
            iconIndicator = R.drawable.icon_edit_pencil_indicator,
            style = AppTheme.style.button.outlined()
        )

        Spacer(modifier = Modifier.size(4.dp))

        // Кнопка, которая вызывает печать этикетки.
        AppButton(
            modifier = Modifier.weight(1f),
            text = resources.getString(R.string.action_print),
            onClick = {
                actionHandler.handle(
                    PrintingScreenAction.Print(
                        state.subject,
                        state.article,
                        state.subjectBarcode,
                        state.articleBarcode,
                        state.quantity
                    )
                )
            },
            style = AppTheme.style.button.primaryFilled()
        )
    }
}

/**
 * Writes into the shared toolbar state: title, visibility and an extra composable row. The extra
 * row's Add button dispatches PrintingScreenAction.Add through the given handler.
 */
private fun setupToolbar(
    toolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    actionHandler: PrintingActionHandler
) {
    toolbarState.apply {
        title = resourcesProvider.getString(R.string.title_print_label)
        visible = true

        withAdditional {
            Column(
                modifier = Modifier.padding(horizontal = AppTheme.paddings.content.start),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The box fills the width and aligns its child to CenterEnd, which pushes the
                    // wrap-content Add button to the right edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        AppButton(
                            text = resourcesProvider.getString(R.string.action_add),
                            wrapContentWidth = true,
                            iconRes = R.drawable.icon_add,
                            style = AppTheme.style.button.outlined(
                                size = ButtonSize.SMALL
                            ),
                            onClick = { actionHandler.handle(PrintingScreenAction.Add) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the full screen with handle left null, so both navigation-result effects skip their
 * collection through the safe calls.
 */
@Preview
@Composable
private fun PrintingScreenUsualPreview() {
    AppThemePreview {
        PrintingScreen(
            model = getPreviewViewModel(),
            state = getPreviewScreenState(),
            params = PrintingParams(quantity = 8)
        )
    }
}

@Preview
@Composable
private fun PrintingScreenContentPreview() {
    // Composes only the content, so no effects run here: no Init, no toolbar setup and no event
    // collection. The callback passed to the handler drops every bottom-sheet event.
    AppThemePreview {
        // This renders the content directly, inside an ActionHandlerScreen that provides
        // LocalPrintingActionHandler with a preview handler.
        val state = getPreviewScreenState()
        val actionHandler = rememberPrintingActionHandler(
            getPreviewViewModel(),
            state,
            LocalNavigator.current,
            LocalActivity.current,
        ) { _, _ -> }
        ActionHandlerScreen(LocalPrintingActionHandler provides actionHandler) {
            PrintingContent(
                state = state
            )
        }
    }
}

private fun getPreviewViewModel(): PrintingViewModel {
    // The anonymous subclass overrides each listed method with an empty body, so preview clicks
    // and scans change nothing. It relies on PrintingViewModel being open with a no-argument
    // constructor.
    return object : PrintingViewModel() {
        override fun initialize(params: PrintingParams) {
        }

        override fun onBarcodeScanned(barcodeData: BarcodeData) {
        }

        override fun getSubjectOrArticleByBarcode(barcode: String) {
        }

        override fun print(
            subject: Subject?,
            article: Article?,
            subjectBarcode: String?,
            articleBarcode: String?,
            quantity: Int
        ) {
        }
    }
}

/**
 * The fixed state shows the SUBJECT card with quantity 8, a subject barcode and no article. All
 * update methods are empty, so actions in the preview never change what is drawn.
 */
private fun getPreviewScreenState(): PrintingScreenState {
    return object : PrintingScreenState {
        override val state: PrintingScreenState.ContentState = PrintingScreenState.ContentState.SUBJECT
        override val quantity: Int = 8
        /**
         * The constructor arguments are positional sample values for the card; the nested
         * Organization, Owner, Place and Employee objects fill its related fields.
         */
        override val subject: Subject? = Subject(
            null,
            "ID_art_1",
            "Товар #1",
            null,
            "Комментарий по товару",
            "organization_id_001",
            Organization(null, "organization_id_001", "Организация по борьбе с организованной деятельностью"),
            "owner ID",
            Owner(null, "owner_id_1", "Иван Иваныч", "owner_bc", null, null, null),
            "place ID",
            Place(null, "place_id_1", "Склад", "place_bc", null),
            "employee ID",
            Employee(null, "employee_id_1", "Завхоз", "employee_bc"),
            true
        )
        override val article: Article? = null
        override val subjectBarcode: String? = "460777123"
        override val articleBarcode: String? = null
        override val isSubjectBookExists: Boolean = true
        override val isArticleBookExists: Boolean = true

        override fun updateState(state: PrintingScreenState.ContentState) {
        }

        override fun updateQty(quantity: Int) {
        }

        override fun updateSubject(subject: Subject) {
        }

        override fun updateArticle(article: Article) {
        }

        override fun updateSubjectBarcode(barcode: String?) {
        }

        override fun updateArticleBarcode(barcode: String?) {
        }

        override fun updateSubjectBookExists(value: Boolean) {
        }

        override fun updateArticleBookExists(value: Boolean) {
        }
    }
}
