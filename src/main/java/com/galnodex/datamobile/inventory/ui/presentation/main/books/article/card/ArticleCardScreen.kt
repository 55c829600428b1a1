/*
 * Renders an article card screen that shows either a loading indicator or the loaded article with
 * its image and two category buttons. The entry composable gets its view model and screen state,
 * reads shared services from composition locals, and builds bottom sheet, action, view model event
 * and notification handlers. Three one-time effects set up the toolbar, route view model events
 * through the event handler to the action and notification handlers, and dispatch the Initialize
 * action. Taps in the content reach the action handler through a composition local provided around
 * the content. Preview helpers pass stub state and view model objects into the same entry point.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.button.CategoryButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.refresh.AppPullRefreshIndicator
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler.ArticleCardActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler.rememberArticleCardActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler.rememberArticleCardScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler.rememberArticleCardScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler.rememberArticleCardViewModelEventHandler
import com.galnodex.datamobile.inventory.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import java.io.File
import kotlinx.coroutines.launch
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen

/**
 * This local has no default, so reading it anywhere not wrapped by the provider in
 * ArticleCardScreen throws with this message; LoadedContent depends on being composed inside that
 * scope.
 */
private val LocalArticleCardActionHandler =
    staticCompositionLocalOf<ArticleCardActionHandler> { error("No ArticleCardActionHandler provided") }

/**
 * By default the view model is resolved through Koin with articleId as its parameter, and the
 * screen state is remembered from articleId; the preview replaces both with stubs.
 */
@Composable
fun ArticleCardScreen(
    articleId: String,
    viewModel: ArticleCardViewModel = koinViewModel { parametersOf(articleId) },
    screenState: ArticleCardScreenState = rememberArticleCardScreenState(articleId),
) {
    val activity = LocalActivity.current
    val navigator = LocalNavigator.current
    val toolbarState = LocalToolbarState.current
    val resourcesProvider = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val bottomSheetState = LocalBottomSheetState.current
    val settingsManager = LocalSettingsManager.current
    // The load mode from these settings decides below whether an image is looked up and whether
    // tapping it does anything.
    val inventImages = settingsManager.inventImages
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // Built before the action handler because the action handler's callback captures it.
    val bottomSheetHandler = rememberArticleCardScreenBottomSheetHandler(
        state = screenState,
        activity = activity,
        bottomSheetState = bottomSheetState,
        settingsManager = settingsManager,
    )
    val actionHandler = rememberArticleCardActionHandler(
        state = screenState,
        model = viewModel,
        navigator = navigator,
        actionHandler = { handler, event ->
            coroutineScope.launch {
                bottomSheetHandler.handle(event, handler)
            }
        },
    )
    val viewModelEventHandler = rememberArticleCardViewModelEventHandler(screenState = screenState)
    val notificationHandler =
        rememberArticleCardScreenNotificationHandler(notificationBus, resourcesProvider)

    // A Unit key runs this once each time the screen enters composition, and it does not rerun on
    // recomposition.
    LaunchedEffect(Unit) {
        setupToolbarState(resourcesProvider, toolbarState, navigator, scrollState)
    }

    LaunchedEffect(Unit) {
        // Collection lasts while the screen stays composed; each event is passed with method
        // references so the event handler can forward work to the action handler or the
        // notification handler.
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handle(
                event,
                actionHandler::handle,
                notificationHandler::handle,
            )
        }
    }

    LaunchedEffect(Unit) {
        // Starts the initial load through the same action path as user taps, once per entry into
        // composition.
        actionHandler.handle(ArticleCardScreenAction.Initialize)
    }

    // Exposes the action handler to nested composables so click callbacks can reach it without
    // passing it through every parameter list.
    ActionHandlerScreen(LocalArticleCardActionHandler provides actionHandler) {
        ArticleCardScreenContent(
            scrollState = scrollState,
            state = screenState,
            inventImagesLoadMode = inventImages.inventImagesLoadMode,
        )
    }
}

@Composable
private fun ArticleCardScreenContent(
    scrollState: ScrollState,
    state: ArticleCardScreenState,
    inventImagesLoadMode: InventImagesLoadMode,
) {
    // Any other content state draws nothing, and USUAL with a null article also draws nothing.
    when (state.contentState) {
        ArticleCardScreenState.ContentState.LOADING -> LoadingContent()
        ArticleCardScreenState.ContentState.USUAL -> {
            state.article?.let { article ->
                LoadedContent(
                    scrollState = scrollState,
                    state = state,
                    article = article,
                    inventImagesLoadMode = inventImagesLoadMode,
                )
            }
        }

        else -> Unit
    }
}

@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
private fun LoadingContent() {
    // Serves only as a spinner: refreshing is fixed to true and the refresh callback does nothing,
    // so pulling triggers no work.
    Column(
        modifier = Modifier.Companion.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
    ) {
        AppPullRefreshIndicator(
            modifier = Modifier.Companion.padding(AppTheme.paddings.content.values()),
            refreshing = true,
            state = rememberPullRefreshState(
                refreshing = true,
                onRefresh = {},
            ),
        )
    }
}

@Composable
private fun LoadedContent(
    scrollState: ScrollState,
    state: ArticleCardScreenState,
    article: Article,
    inventImagesLoadMode: InventImagesLoadMode,
) {
    val resourcesProvider = LocalResources.current
    val handler = LocalArticleCardActionHandler.current
    // Uses the same scroll state that setupToolbarState hands to the toolbar, which lets the
    // toolbar follow this content's scrolling.
    val modifier = Modifier.Companion
        .fillMaxSize()
        .verticalScroll(scrollState)
        .padding(AppTheme.paddings.content.values())
    // Prefer a preview, fall back to the full-size image
    val imageFile = if (inventImagesLoadMode != InventImagesLoadMode.DISABLED) {
        (state.previews.firstOrNull() ?: state.images.firstOrNull())?.imageFile
    } else null

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
    ) {
        // Example: with the load mode not DISABLED, no previews and images [a, b], imageFile comes
        // from a; with DISABLED, imageFile is null and the image click is turned off.
        ArticleItemView(
            modifier = Modifier.Companion.fillMaxWidth(),
            article = article,
            imageFile = imageFile,
            isImageClickEnable = inventImagesLoadMode != InventImagesLoadMode.DISABLED,
            onImageClick = { handler.handle(ArticleCardScreenAction.HandleImageClick) },
            onShowFullComment = {
                article.comment?.let {
                    // Dispatched only when the article has a comment; with a null comment the
                    // callback does nothing.
                    handler.handle(ArticleCardScreenAction.ShowFullComment(it))
                }
            },
        )
        Spacer(modifier = Modifier.Companion.height(AppTheme.sizes.listSpacer))
        AppCard(modifier = Modifier.Companion.fillMaxWidth()) {
            Column {
                // Only this first button draws a top border; both draw separators.
                CategoryButton(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    title = resourcesProvider.getString(R.string.title_article_rfids),
                    subtitle = resourcesProvider.getString(R.string.hint_article_card_rfids_category),
                    icon = R.drawable.icon_art_card_rfids,
                    showTopBorder = true,
                    withSeparator = true,
                    onClick = { handler.handle(ArticleCardScreenAction.OpenRfids) },
                )
                CategoryButton(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    title = resourcesProvider.getString(R.string.title_article_barcodes),
                    subtitle = resourcesProvider.getString(R.string.hint_article_card_barcodes_category),
                    icon = R.drawable.icon_art_card_barcodes,
                    showTopBorder = false,
                    withSeparator = true,
                    onClick = { handler.handle(ArticleCardScreenAction.OpenBarcodes) },
                )
            }
        }
    }
}

/**
 * Writes into the toolbar state shared through a composition local, so these values stay in place
 * until another screen changes them.
 */
private fun setupToolbarState(
    resourcesProvider: ResourcesProvider,
    toolbarState: AppToolbarState,
    navigator: Navigator,
    scrollState: ScrollState,
) {
    toolbarState.title = resourcesProvider.getString(R.string.title_article_card)
    toolbarState.visible = true
    toolbarState.navigation.showBack = true
    // The lambda navigates up and then returns true.
    toolbarState.navigation.onBackClick = {
        navigator.navigateUp()
        true
    }
    // Gives the toolbar the content's scroll state.
    toolbarState.scrollState = scrollState
}

@Composable
private fun ArticleCardScreenPreview() = AppThemePreview {
    ArticleCardScreen(
        articleId = "",
        viewModel = getPreviewViewModel(),
        screenState = getPreviewScreenState(),
    )
}

/**
 * Fixed USUAL state with a sample article and no images, so the preview shows the article card
 * without a picture; every update call is ignored.
 */
private fun getPreviewScreenState() = object : ArticleCardScreenState() {
    override val contentState: ArticleCardScreenState.ContentState = ArticleCardScreenState.ContentState.USUAL
    override val articleId: String = ""
    override val article: Article? = Article(
        id = "id",
        name = "name",
        comment = "comment",
        isAllowQty = false,
    )
    override val previews: List<ImageData> = emptyList()
    override val images: List<ImageData> = emptyList()

    override fun setLoadingContentState() {}

    override fun setUsualContentState() {}

    override fun updateArticle(article: Article) {}

    override fun updateImages(items: List<ImageData>) {}

    override fun updatePreviews(items: List<ImageData>) {}
}

/**
 * The overridden methods do nothing, so initialization and image actions have no effect in the
 * preview.
 */
private fun getPreviewViewModel() = object : ArticleCardViewModel() {
    override fun getFileToTakePicture(): File = File("")

    override fun createPhoto() {}

    override fun handleImageClick() {}

    override fun initialize() {}
}
