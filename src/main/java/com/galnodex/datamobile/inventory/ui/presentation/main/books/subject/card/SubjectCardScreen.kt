/*
 * Shows one subject's card. It resolves a view model through Koin keyed by the subject id and
 * wires handlers that send view-model events either to screen actions or to notifications. It then
 * draws a loading indicator or the loaded details, depending on the screen state's content state.
 * On first composition three effects run: the toolbar is configured, the view model's event flow
 * is collected, and an Initialize action is dispatched. The action handler reaches descendants
 * through a composition local rather than parameters. Preview factories supply a fixed screen
 * state and a view model with empty overrides.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.button.CategoryButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.refresh.AppPullRefreshIndicator
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler.rememberSubjectCardActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler.rememberSubjectCardScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler.rememberSubjectCardScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler.rememberSubjectCardViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler.SubjectCardActionHandler
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Both defaults are keyed by subjectId, so callers such as the preview can inject their own view
 * model and state and skip Koin resolution and remembered state entirely.
 */
@Composable
fun SubjectCardScreen(
    subjectId: String,
    viewModel: SubjectCardViewModel = koinViewModel {
        // Hands subjectId to the view model's Koin definition as an injection parameter.
        parametersOf(subjectId)
    },
    screenState: SubjectCardScreenState = rememberSubjectCardScreenState(subjectId),
) {
    val activity = LocalActivity.current
    val navigator = LocalNavigator.current
    val toolbarState = LocalToolbarState.current
    val resourcesProvider = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val bottomSheetState = LocalBottomSheetState.current
    val settingsManager = LocalSettingsManager.current
    // Only the load mode of these settings is used, passed down to decide whether any image is
    // shown.
    val inventImages = settingsManager.inventImages

    // This one instance is given both to the content Column's verticalScroll and to the toolbar
    // state in setupToolbarState, so both observe the same scroll position.
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    val bottomSheetHandler = rememberSubjectCardScreenBottomSheetHandler(
        screenState = screenState,
        activity = activity,
        sheetState = bottomSheetState as AppBottomSheetState,
        settingsManager = settingsManager
    )

    // The action handler's onNotify callback is the only path from screen actions to the
    // bottom-sheet handler.
    val actionHandler = rememberSubjectCardActionHandler(
        model = viewModel,
        screenState = screenState,
        navigator = navigator,
        onNotify = { handler, event ->
            coroutineScope.launch {
                // Launched in the composition's coroutine scope, so onNotify returns without
                // waiting, and the work is cancelled once the screen leaves composition.
                bottomSheetHandler.handle(event, handler)
            }
        }
    )
    val viewModelEventHandler = rememberSubjectCardViewModelEventHandler(screenState)
    val notificationHandler = rememberSubjectCardScreenNotificationHandler(notificationBus, resourcesProvider)

    // A Unit key runs this once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        setupToolbarState(resourcesProvider, toolbarState, navigator, scrollState)
    }

    LaunchedEffect(Unit) {
        // Collection suspends for as long as the screen is composed; each event goes through the
        // event handler, which may route it back into the action handler or into the notification
        // handler.
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handle(
                event = event,
                onScreenAction = actionHandler::handle,
                onNotificationEvent = notificationHandler::handle
            )
        }
    }

    LaunchedEffect(Unit) {
        // Kicks off loading once; this effect is declared after the collector, so the collector's
        // effect is launched first.
        actionHandler.handle(SubjectCardScreenAction.Initialize)
    }

    // Everything composed inside reads LocalSubjectCardActionHandler from this provider; composing
    // LoadedContent outside it hits the local's error default.
    ActionHandlerScreen(
        LocalSubjectCardActionHandler provides actionHandler
    ) {
        SubjectCardScreenContent(
            scrollState = scrollState,
            screenState = screenState,
            inventImagesLoadMode = inventImages.inventImagesLoadMode
        )
    }
}

@Composable
private fun SubjectCardScreenContent(
    scrollState: ScrollState,
    screenState: SubjectCardScreenState,
    inventImagesLoadMode: InventImagesLoadMode
) {
    // USUAL with a null subject draws nothing, and any other content state also falls through to
    // an empty branch.
    when (screenState.contentState) {
        SubjectCardScreenState.ContentState.LOADING -> LoadingContent()
        SubjectCardScreenState.ContentState.USUAL ->
            screenState.subject?.let { subject ->
                LoadedContent(
                    scrollState = scrollState,
                    screenState = screenState,
                    subject = subject,
                    inventImagesLoadMode = inventImagesLoadMode
                )
            }
        else -> {}
    }
}

/**
 * The refresh state is pinned to refreshing = true with an empty onRefresh, so the indicator only
 * spins as a loading marker and pulling triggers nothing.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
private fun LoadingContent() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val pullRefreshState = rememberPullRefreshState(
            refreshing = true,
            onRefresh = {},
        )

        AppPullRefreshIndicator(
            refreshing = true,
            state = pullRefreshState,
            modifier = Modifier.padding(AppTheme.paddings.content.values())
        )
    }
}

@Composable
private fun LoadedContent(
    scrollState: ScrollState,
    screenState: SubjectCardScreenState,
    subject: Subject,
    inventImagesLoadMode: InventImagesLoadMode
) {
    val resourcesProvider = LocalResources.current
    val actionHandler = LocalSubjectCardActionHandler.current
    // Padding comes after verticalScroll, so it sits inside the scrolling area and scrolls along
    // with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(AppTheme.paddings.content.values()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When loading is not DISABLED, the image is the first preview, or failing that the first
        // full image, or null. For example, no previews and images [a, b] gives a's file.
        // onCommentClick dispatches ShowFullComment only when the subject has a non-null comment.
        SubjectItemView(
            modifier = Modifier.fillMaxWidth(),
            subject = subject,
            imageFile = if (inventImagesLoadMode != InventImagesLoadMode.DISABLED) {
                (screenState.previews.firstOrNull() ?: screenState.images.firstOrNull())?.imageFile
            } else null,
            imagesLoadEnabled = inventImagesLoadMode != InventImagesLoadMode.DISABLED,
            onImageClick = { actionHandler.handle(SubjectCardScreenAction.HandleImageClick) },
            onCommentClick = {
                subject.comment?.let { actionHandler.handle(SubjectCardScreenAction.ShowFullComment(it)) }
            }
        )

        // Fixed theme gap between the subject view and the category card.
        Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))

        AppCard(modifier = Modifier.fillMaxWidth()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the first button draws a top border, and both draw separators, so the two
                // stack as one bordered list.
                CategoryButton(
                    modifier = Modifier.fillMaxWidth(),
                    title = resourcesProvider.getString(R.string.title_subject_rfids),
                    subtitle = resourcesProvider.getString(R.string.hint_subject_card_rfids_category),
                    icon = R.drawable.icon_art_card_rfids,
                    showTopBorder = true,
                    withSeparator = true
                ) {
                    // Opening RFIDs, like barcodes below, is left entirely to the action handler.
                    actionHandler.handle(SubjectCardScreenAction.OpenRfids)
                }

                CategoryButton(
                    modifier = Modifier.fillMaxWidth(),
                    title = resourcesProvider.getString(R.string.title_subject_barcodes),
                    subtitle = resourcesProvider.getString(R.string.hint_subject_card_barcodes_category),
                    icon = R.drawable.icon_art_card_barcodes,
                    showTopBorder = false,
                    withSeparator = true
                ) {
                    actionHandler.handle(SubjectCardScreenAction.OpenBarcodes)
                }
            }
        }
    }
}

/**
 * Mutates the shared toolbar state in place. It runs from a LaunchedEffect, so it is applied once
 * per entry into composition.
 */
private fun setupToolbarState(
    resourcesProvider: ResourcesProvider,
    toolbarState: AppToolbarState,
    navigator: Navigator,
    scrollState: ScrollState
) {
    toolbarState.apply {
        title = resourcesProvider.getString(R.string.title_subject_card)
        visible = true
        navigation.showBack = true
        // The callback calls navigateUp first and then returns true.
        navigation.onBackClick = {
            navigator.navigateUp()
            true
        }
        // `this.` is required: inside apply the parameter scrollState shadows the receiver's
        // property, so a bare assignment would target the read-only parameter and fail to compile.
        this.scrollState = scrollState
    }

}

/**
 * Passes both a preview view model and a preview state, so neither Koin nor
 * rememberSubjectCardScreenState is involved.
 */
@Composable
private fun SubjectCardScreenPreview() {
    AppThemePreview {
        SubjectCardScreen(
            subjectId = "id",
            viewModel = getPreviewViewModel(),
            screenState = getPreviewScreenState()
        )
    }
}

/**
 * A fixed state in USUAL with a populated subject and empty image lists. Every mutator is a no-op,
 * so the content never changes or leaves the loaded view.
 */
internal fun getPreviewScreenState() = object : SubjectCardScreenState {
    override val contentState: SubjectCardScreenState.ContentState = SubjectCardScreenState.ContentState.USUAL
    override val subjectId: String = ""
    override val subject = Subject(
        null,
        "id",
        "name",
        "111",
        "comment",
        "organization_id_001",
        Organization(
            null,
            "organization_id_001",
            "\u041e\u0440\u0433\u0430\u043d\u0438\u0437\u0430\u0446\u0438\u044f \u043f\u043e \u0431\u043e\u0440\u044c\u0431\u0435 \u0441 \u043e\u0440\u0433\u0430\u043d\u0438\u0437\u043e\u0432\u0430\u043d\u043d\u043e\u0439 \u0434\u0435\u044f\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c\u044e"
        ),
        "ownerId",
        Owner(null, "owner_id_1", "\u0418\u0432\u0430\u043d \u0418\u0432\u0430\u043d\u044b\u0447", "owner_bc", null, placeId = null),
        "placeId",
        Place(null, "place_id_1", "\u0421\u043a\u043b\u0430\u0434", "place_bc", null),
        "employeeId",
        Employee(null, "employee_id_1", "\u0417\u0430\u0432\u0445\u043e\u0437", "employee_bc"),
        true
    )
    // With both lists empty, LoadedContent resolves the image file to null even when loading is
    // enabled.
    override val previews: List<ImageData> = emptyList()
    override val images: List<ImageData> = emptyList()

    // Deliberately empty so that Initialize or incoming events cannot move the preview into the
    // loading state.
    override fun setLoadingContentState() {}

    override fun setUsualContentState() {}

    override fun updateImages(items: List<ImageData>) {}

    override fun updatePreviews(items: List<ImageData>) {}

    override fun updateSubject(subject: Subject) {}
}

/**
 * Lifecycle and photo operations do nothing here, so Initialize and image clicks have no effect in
 * the preview.
 */
internal fun getPreviewViewModel() = object : SubjectCardViewModel() {
    override fun getFileToTakePicture(): File = throw Exception("Not yet implemented")

    override fun createPhoto() {}

    override fun handleImageClick() {}

    override fun initialize() {}
}

/**
 * There is no usable default; reading the local without a provider throws immediately. Being
 * static, replacing the provided handler recomposes the whole subtree instead of only its readers.
 */
private val LocalSubjectCardActionHandler = staticCompositionLocalOf<SubjectCardActionHandler> {
    error("No SubjectCardActionHandler provided")
}
