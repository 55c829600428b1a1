/*
 * Shows a full-screen, swipeable pager of media files for one item, with a page indicator, a back
 * button and a menu. Screen state and pager state are created here, then handlers for actions,
 * bottom sheets, view-model events and notifications are built around them. Three one-time effects
 * set up the screen, then run in this order: configure the toolbar and scan flags, start
 * collecting view-model events, and request a refresh. View-model events can update the screen
 * state or send work back to the action and notification handlers. The screen state decides
 * whether a loading view, the pager or nothing is drawn.
 */
package com.galnodex.datamobile.inventory.ui.presentation.mediaPager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler.MediaPagerActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler.rememberMediaPagerActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler.rememberMediaPagerScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler.rememberMediaPagerScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler.rememberMediaPagerViewModelEventHandler
import java.io.File
import kotlinx.coroutines.launch

@Composable
fun MediaPagerScreen(
    artId: String,
    mediaList: List<ImageData>,
    selectedPage: Int,
    viewModel: MediaPagerViewModel = koinViewModel {
        // The default view model is resolved through Koin with artId and mediaList passed as
        // construction parameters.
        parametersOf(artId, mediaList)
    }
) {
    // Navigation
    val navigator = LocalNavigator.current

    // Resources
    val resources = LocalResources.current

    // Notification bus
    val notificationBus = LocalNotificationBus.current

    // App state
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val screenState = LocalScreenState.current

    // Coroutine scope
    val coroutineScope = rememberCoroutineScope()

    // selectedPage only seeds the screen state; the pager reads its starting page back from that
    // state.
    val uiState = rememberMediaPagerScreenState(initialPage = selectedPage)

    // The page-count lambda reads uiState.mediaList.size each time it is asked, so the pager
    // follows later list changes; initialPage is used only when the pager state is first created.
    val pagerState = rememberPagerState(initialPage = uiState.selectedPage) {
        uiState.mediaList.size
    }

    val screenBottomSheetHandler = rememberMediaPagerScreenBottomSheetHandler(
        resources = resources,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope
    )

    val actionHandler = rememberMediaPagerActionHandler(
        model = viewModel,
        navigator = navigator,
        showAction = { handler, action ->
            coroutineScope.launch {
                // The bottom-sheet work runs in the screen's coroutine scope, so showAction
                // returns without waiting for it.
                screenBottomSheetHandler.handle(action, handler)
            }
        }
    )

    val viewModelEventHandler = rememberMediaPagerViewModelEventHandler(
        uiState = uiState
    )

    val screenNotificationHandler = rememberMediaPagerScreenNotificationHandler(
        notificationBus = notificationBus
    )

    // Keyed on Unit, this runs once per entry into composition; scanning and the floating scan
    // button are turned off while this screen is shown.
    LaunchedEffect(Unit) {
        screenState.apply {
            canScan = false
            hasSoftFloatingScanButton = false
        }
        toolbarState.setupToolbarState(
            navigator = navigator,
            pagerState = pagerState,
            actionHandler = actionHandler
        )
    }

    // Collection lasts as long as the screen stays composed; each event may be turned into an
    // action or a notification through the two handler references.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handle(event,
                actionHandle = actionHandler::handle,
                notificationAction = screenNotificationHandler::handle
            )
        }
    }

    // The first Refresh is sent after the other effects are launched, so it reaches the view model
    // through the action handler.
    LaunchedEffect(Unit) {
        actionHandler.handle(MediaPagerScreenAction.Refresh)
    }

    MediaPagerScreenContent(uiState, pagerState)
}

@Composable
private fun MediaPagerScreenContent(uiState: MediaPagerScreenState, pagerState: PagerState) {
    // Any content state other than LOADING and USUAL draws nothing.
    when (uiState.contentState) {
        MediaPagerScreenState.ContentState.LOADING -> {
            Loading()
        }

        MediaPagerScreenState.ContentState.USUAL -> {
            val mediaList = uiState.mediaList
            // With USUAL state but an empty list the screen stays blank, so no pager or indicator
            // is built for zero pages.
            if (mediaList.isNotEmpty()) {
                ContentView(mediaList, pagerState)
            }
        }

        else -> {
        }
    }
}

@Composable
private fun Loading() {
    val resources = LocalResources.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleText(
            text = resources.getString(R.string.dialog_loading_message),
            modifier = Modifier.padding(8.dp)
        )
        CircularProgressIndicator()
    }
}

/**
 * The pager fills the whole layout; the indicator is drawn over it, centered horizontally and 16
 * dp above the bottom edge.
 */
@Composable
private fun ContentView(
    mediaList: List<File>,
    pagerState: PagerState,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        val (pagerView, pageIndicator) = createRefs()

        MediaPagerView(
            modifier = Modifier.constrainAs(pagerView) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            mediaList = mediaList,
            pagerState = pagerState
        )

        WormPageIndicator(
            modifier = Modifier.constrainAs(pageIndicator) {
                bottom.linkTo(parent.bottom, margin = 16.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.wrapContent
                height = Dimension.fillToConstraints
            },
            numOfPages = mediaList.size,
            currentPage = pagerState.currentPage
        )
    }
}

/**
 * Sets up the shared toolbar for this screen: no title, a visible back button, and a visible menu
 * entry.
 */
private fun AppToolbarState.setupToolbarState(
    navigator: Navigator,
    pagerState: PagerState,
    actionHandler: MediaPagerActionHandler
) {
    title = null
    visible = true
    navigation.showBack = true
    // Back navigates up and returns true to the toolbar.
    navigation.onBackClick = {
        navigator.navigateUp()
        true
    }
    setupMenu(AppToolbarState.MenuData(visible = true) {
        // currentPage is read when the menu is tapped, not when the toolbar is set up, so the menu
        // acts on the page visible at that moment.
        actionHandler.handle(MediaPagerScreenAction.ShowScreenMenu(pagerState.currentPage))
    })
}
