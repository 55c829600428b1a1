/*
 * Builds the onboarding pager screen and wires it to its handlers. WelcomeScreen reads the
 * composition locals and creates the pager, toolbar, bottom sheet and handler objects. It starts
 * three effects: collecting view model events, collecting scanned barcodes, and sending the
 * initial Init action. It then provides the action handler to the content tree through
 * LocalWelcomeActionHandler. WelcomeScreenContent stacks a fading background under a pager whose
 * swiping is disabled, so pages change only through actions the handler receives. PageContent
 * overlays a page-dependent top bar, a page indicator and a footer button on that pager.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.areStatusBarsVisible
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalKeyEventBus
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.RoundButton
import com.galnodex.component.ui.element.icon.RoundIcon
import com.galnodex.component.ui.element.indicator.PagerIndicator
import com.galnodex.component.ui.element.text.HintSmallText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.closeButtonBackground
import com.galnodex.datamobile.inventory.theme.closeButtonContent
import com.galnodex.datamobile.inventory.theme.orangeText
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.theme.welcomeContentTop
import com.galnodex.datamobile.inventory.ui.base.rememberAppScreenState
import com.galnodex.datamobile.inventory.ui.base.rememberAppToolbarState
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold
import com.galnodex.datamobile.inventory.ui.base.view.Contacts
import com.galnodex.datamobile.inventory.ui.base.view.rememberContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.Logo
import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.WelcomeActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.rememberWelcomeActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.rememberWelcomeScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.rememberWelcomeScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.rememberWelcomeViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.getViewModel

/**
 * Static local with no default value: any composable that reads it outside a
 * CompositionLocalProvider supplying a WelcomeActionHandler throws IllegalStateException with this
 * message. Every page and bar below that dispatches actions reads it, so they must be composed
 * under WelcomeScreen's provider. Being static, a change of the provided handler recomposes the
 * whole provided subtree, not only the readers.
 */
private val LocalWelcomeActionHandler = staticCompositionLocalOf<WelcomeActionHandler> {
    error("WelcomeActionHandler is not provided")
}

/**
 * The view model defaults to the Koin-resolved instance, and the screen state defaults to one
 * remembered with the language currently stored in the settings manager. initialPage only sets the
 * pager's starting index; later page changes go through the pager state held by the action
 * handler.
 */
@Composable
fun WelcomeScreen(
    viewModel: WelcomeScreenViewModel = getViewModel(),
    screenState: WelcomeScreenState = rememberWelcomeScreenState(
        LocalSettingsManager.current.language.language,
    ),
    initialPage: Int = 0,
) {

    val activityEventBus = LocalActivityEventBus.current
    val resourceProvider = LocalResources.current
    val activity = LocalActivity.current
    val notificationBus = LocalNotificationBus.current
    val keyEventBus = LocalKeyEventBus.current
    val settingsManager = LocalSettingsManager.current
    val context = LocalContext.current
    val soundManager = LocalSoundManager.current
    // Constructed anew each time this function body runs, not remembered. It is handed to
    // rememberWelcomeActionHandler together with the other dependencies.
    val screenComponent: WelcomeScreenComponent =
        WelcomeScreenComponent(context, settingsManager, soundManager)

    val coroutineScope = rememberCoroutineScope()
    // pageCount is a lambda rather than a value, so the pager reads screenState.maxPages each time
    // it needs the count instead of fixing it at creation.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { screenState.maxPages }
    )

    // The welcome screen draws its own top controls, so the toolbar is hidden and has no back
    // button. The app screen state below hides it as well and asks for a non-light status bar.
    val toolbarState = rememberAppToolbarState(isVisible = false, isBackButtonVisible = false)
    val bottomSheetState = rememberContentBottomSheetState(coroutineScope)
    val appScreenState = rememberAppScreenState(isToolbarVisible = false, isStatusBarLight = false)

    // Built before the action handler because onBottomSheetEvent closes over it, and that callback
    // is one of the action handler's constructor arguments.
    val bottomSheetHandler =
        rememberWelcomeScreenBottomSheetHandler(
            screenState,
            resourceProvider,
            bottomSheetState,
            coroutineScope,
            settingsManager
        )

    // Breaks the dependency between the two handlers: the action handler calls this with itself as
    // the first argument, so the bottom sheet handler can dispatch further actions without being
    // built from the action handler. Each call runs in its own coroutine in the screen scope, so
    // the caller returns at once and the work is cancelled when the screen leaves composition.
    val onBottomSheetEvent: (WelcomeActionHandler, WelcomeScreenEvent.BottomSheet) -> Unit =
        { actionHandler, event ->
            coroutineScope.launch {
                bottomSheetHandler.handle(event, actionHandler)
            }
        }

    val actionHandler = rememberWelcomeActionHandler(
        context,
        viewModel,
        screenState,
        activity,
        screenComponent,
        pagerState,
        coroutineScope,
        onBottomSheetEvent
    )

    val viewModelEventHandler =
        rememberWelcomeViewModelEventHandler(screenState)

    val notificationHandler = rememberWelcomeScreenNotificationHandler(
        notificationBus,
        resourceProvider
    )

    // Keyed on Unit, so collection starts once when WelcomeScreen enters composition and stops
    // when it leaves, never restarting on recomposition. Each event is passed along with
    // references to the action and notification handlers, letting the event handler turn it into
    // an action, a notification, or both.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handle(event, actionHandler::handle, notificationHandler::handle)
        }
    }

    // Only BarcodeScanned events are acted on; every other activity event is ignored here. The
    // barcode's raw value goes to onBarcodeScanned together with the current state and handler.
    LaunchedEffect(Unit) {
        activityEventBus.eventFlow.collect { event ->
            when (event) {
                is ActivityEvent.BarcodeScanned -> onBarcodeScanned(event.barcodeArgs.value, screenState, actionHandler)
                else -> Unit
            }
        }
    }

    // Sends Init once per entry into composition; a recomposition does not resend it because the
    // key never changes.
    LaunchedEffect(Unit) {
        actionHandler.handle(WelcomeScreenAction.Init)
    }

    // keyEventBus is read from the same local above and provided again unchanged. The other
    // entries install this screen's own toolbar, bottom sheet and screen state, plus the action
    // handler the pages read.
    CompositionLocalProvider(
        LocalToolbarState provides toolbarState,
        LocalBottomSheetState provides bottomSheetState,
        LocalScreenState provides appScreenState,
        LocalKeyEventBus provides keyEventBus,
        LocalWelcomeActionHandler provides actionHandler,
    ) {
        // navigationBarsPadding and imePadding keep the scaffold, including the footer buttons,
        // above the navigation bar and the on-screen keyboard.
        AppScaffold(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding(),
            appScreenState = appScreenState,
            toolbarState = toolbarState,
            contentBottomSheetState = bottomSheetState
        ) {
            WelcomeScreenContent(
                screenState,
                pagerState
            )
        }
    }
}

/**
 * An empty barcode is ignored. Both branches dispatch LoginInCloudByPinCode with the scanned
 * value. When the state is waiting for a PIN, either by typed input or by a camera scan, both
 * waiting flags are cleared first. For example, if isCloudPinLoginInput is true and "X" is
 * scanned, both flags become false and then the login action is sent with "X".
 */
internal fun onBarcodeScanned(barcode: String, screenState: WelcomeScreenState, actionHandler: WelcomeActionHandler) {
    if (barcode.isNotEmpty()) {
        if (screenState.isCloudPinLoginInput || screenState.isWaitCloudPinLoginScanFromCamera) {
            screenState.updateIsCloudPinLoginInput(false)
            screenState.updateIsWaitCloudPinLoginScanFromCamera(false)
            actionHandler.handle(WelcomeScreenAction.LoginInCloudByPinCode(barcode))
        } else {
            actionHandler.handle(WelcomeScreenAction.LoginInCloudByPinCode(barcode))
        }
    }
}

@Composable
internal fun WelcomeScreenContent(
    screenState: WelcomeScreenState,
    pagerState: PagerState,
) {


    // Holds the pager width in pixels. It stays null until the first size change is reported, and
    // Background treats null as "not measured yet".
    val (pagerWidth, setPagerWidth) = remember { mutableStateOf<Int?>(null) }
    // The white box shows through wherever the background image is faded out.
    Box(Modifier.background(Color.White)) {
        Background(pagerWidth, pagerState)
        PageContent(
            modifier = Modifier.fillMaxSize(),
            pagerState,
            screenState
        ) {
            // With userScrollEnabled set to false the user cannot swipe; the page moves only when
            // code drives pagerState, which the action handler holds. onSizeChanged writes the
            // width only when it differs, so an unchanged width causes no state write or extra
            // recomposition.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged { if (pagerWidth != it.width) setPagerWidth(it.width) },
                contentPadding = PaddingValues(0.dp),
                userScrollEnabled = false
            ) { page ->
                Content(page, screenState)
            }
        }
    }
}

@Composable
private fun Background(
    pagerWidth: Int?,
    pagerState: PagerState
) {
    // Offset in pixels equals width × (currentPage + currentPageOffsetFraction), or 0 while the
    // width is null. It is remembered with pagerWidth as key because the width is a plain
    // parameter, not state, so the derived state must be rebuilt to see a new width. For example,
    // a width of 1080 on page 1 with fraction 0.25 gives 1350.
    val scrollOffset by remember(pagerWidth) {
        derivedStateOf {
            (pagerWidth?.times(pagerState.currentPage + pagerState.currentPageOffsetFraction)) ?: 0f
        }
    }

    // Dividing by the width gives back the position in pages, so the alpha target is 1 minus that
    // position. On page 0 the target is 1. Halfway to page 1 it is 0.5, on page 1 it is 0, and on
    // page 3 it is -2. Before the width is known, f is 0 and the image stays fully opaque. The
    // one-second tween smooths each jump in the target.
    val f = if (pagerWidth != null) scrollOffset / pagerWidth else 0f
    val animatedAlpha by animateFloatAsState(
        targetValue = 1f - f,
        animationSpec = tween(
            durationMillis = 1000
        ),
        label = "",
    )

    Image(
        modifier = Modifier
            .fillMaxSize()
            .alpha(animatedAlpha),
        painter = painterResource(R.drawable.background_login_light),
        contentDescription = null,
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Maps page indices 0 to 4 to their composables. Any other index matches no branch and renders
 * nothing, so a maxPages above 5 leaves the extra pages empty.
 */
@Composable
internal fun Content(page: Int, screenState: WelcomeScreenState) {
    when (page)  {
        0 -> FirstPage()
        1 -> SecondPage()
        2 -> ThirdPage()
        3 -> FourthPage(screenState)
        4 -> FifthPage()
    }
}

/**
 * Text here is white because page 0 is the only page where the background image is fully shown.
 */
@Composable
private fun FirstPage() {
    val resources = LocalResources.current

    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Logo(modifier = Modifier
            .fillMaxWidth()
            .height(180.dp))

        // The title is upper-cased in code after it is read from resources.
        TitleText(
            text = resources.getString(R.string.title_welcome_first_page).uppercase(),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Center,
        )

        HintSmallText(
            text = resources.getString(R.string.subtitle_welcome_first_page_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun SecondPage() {
    val resources = LocalResources.current
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is laid out at 60% of the column width with a 100–300dp size bound, and
        // ContentScale.Fit keeps its aspect ratio within that box.
        Image(
            painter = painterResource(R.drawable.image_welcome_second_page),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .wrapContentHeight()
                .sizeIn(minWidth = 100.dp, maxWidth = 300.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        TitleText(
            text = resources.getString(R.string.title_welcome_second_page)
                .uppercase(),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            color = AppTheme.colors.orangeText,
            textAlign = TextAlign.Center,
        )

        HintSmallText(
            text = resources.getString(R.string.subtitle_welcome_second_page_description),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 16.dp),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun ThirdPage() {
    val resources = LocalResources.current
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.image_welcome_third_page),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .wrapContentHeight()
                .sizeIn(minWidth = 100.dp, maxWidth = 300.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        TitleText(
            text = AnnotatedString(
                resources.getString(R.string.title_welcome_third_page).uppercase()
            ),
            modifier = Modifier
                .padding(top = 24.dp),
            color = AppTheme.colors.orangeText,
            textAlign = TextAlign.Center,
        )

        HintSmallText(
            text = resources.getString(R.string.subtitle_welcome_third_page_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun FourthPage(screenState: WelcomeScreenState) {
    // Reads the provided handler, so this page throws if composed without the provider set up in
    // WelcomeScreen.
    val actionHandler = LocalWelcomeActionHandler.current
    val resources = LocalResources.current
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.image_welcome_fourth_page),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .wrapContentHeight()
                .sizeIn(minWidth = 100.dp, maxWidth = 300.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        TitleText(
            text = resources.getString(R.string.title_welcome_license)
                .uppercase(),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            color = AppTheme.colors.orangeText,
            textAlign = TextAlign.Center
        )

        // The hint text depends on hasPromoLicense: with a promo license it offers both signing in
        // and getting a free license; without one it offers only signing in.
        HintSmallText(
            text = resources.getString(
                if (screenState.hasPromoLicense) R.string.subtitle_welcome_license_signin_or_get_free
                else R.string.subtitle_welcome_license_signin
            ),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 16.dp),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The trial button appears only when a promo license is available, and it opens cloud
        // registration.
        if (screenState.hasPromoLicense) {
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 8.dp),
                text = resources.getString(R.string.action_welcome_try_free),
                style = AppTheme.style.button.orange(),
                onClick = { actionHandler.handle(WelcomeScreenAction.ShowCloudRegistration) }
            )
        }

        // The cloud sign-in button is always shown and asks the handler to show PIN code input.
        // That input path is where onBarcodeScanned clears its waiting flags.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 8.dp, bottom = 8.dp),
            text = resources.getString(R.string.action_welcome_cloud_sign_in),
            style = AppTheme.style.button.outlined(ButtonSize.USUAL),
        ) {
            actionHandler.handle(WelcomeScreenAction.ShowInputPinCode)
        }
    }
}

@Composable
private fun FifthPage() {
    val resources = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val uriHandler = LocalUriHandler.current
    // The scope is remembered for this page, so a coroutine launched from the contacts failure
    // callback is cancelled when the page leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unlike the earlier pages this image is not width-filled; it is bounded to at most 200dp
        // wide and 150dp tall.
        Image(
            painter = painterResource(R.drawable.image_welcome_fifth_page),
            contentDescription = null,
            modifier = Modifier
                .sizeIn(minWidth = 100.dp, maxWidth = 200.dp, maxHeight = 150.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        TitleText(
            text = AnnotatedString(
                resources.getString(R.string.title_welcome_fifth_page).uppercase()
            ),
            modifier = Modifier
                .padding(top = 24.dp),
            color = AppTheme.colors.orangeText,
            textAlign = TextAlign.Center
        )

        // Contacts opens its links through uriHandler. When no app can open one, onOpenAppFail
        // runs; it launches a coroutine because onContactsClick is a suspend function and the
        // callback itself is not.
        Contacts(
            uriHandler = uriHandler,
            onOpenAppFail = {
                coroutineScope.launch {
                    onContactsClick(
                        eventBus = notificationBus,
                        resources = resources
                    )
                }
            }
        )
    }
}

/** A link of the contacts that no app on the device can open. */
private suspend fun onContactsClick(eventBus: NotificationBus, resources: ResourcesProvider) {
    showNoAppForActionSnackbar(eventBus, resources)
}

/**
 * The Box takes weight 1f, so it gets all the height left after the footer is measured. Inside the
 * Box, children draw in order: the pager content at the bottom, then the top controls over it,
 * then the indicator on top.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PageContent(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    screenState: WelcomeScreenState,
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.weight(1f)) {
            content()
            // takeIf yields null when the status bars are hidden, and the elvis operator then
            // falls back to the plain welcomeContentTop. When they are shown, the status bar inset
            // is added; for example a 24dp status bar gives welcomeContentTop plus 24dp.
            PageTopContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        // The status bar height is added while the status bars are shown
                        top = AppTheme.paddings.welcomeContentTop
                            .takeIf { WindowInsets.areStatusBarsVisible }
                            ?.plus(
                                WindowInsets.statusBars
                                    .asPaddingValues()
                                    .calculateTopPadding()
                            )
                                ?: AppTheme.paddings.welcomeContentTop
                    ),
                pagerState = pagerState,
                screenState = screenState
            )
            // The indicator is hidden on the first page. On every other page it shows maxPages
            // dots, anchored to the bottom centre of the Box.
            if (pagerState.currentPage != 0) {
                PagerIndicator(
                    state = pagerState,
                    count = screenState.maxPages,
                    activeColor = AppTheme.colors.tab.activeTabColor,
                    inactiveColor = AppTheme.colors.tab.inactiveTabColor,
                    spacing = 20.dp,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(4.dp)
                )
            }
        }
        PageFooterContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            pagerState = pagerState,
            screenState = screenState
        )
    }
}

@Composable
private fun PageTopContent(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    screenState: WelcomeScreenState
) {
    val actionHandler = LocalWelcomeActionHandler.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val topInset = AppTheme.paddings.welcomeContentTop
        // Page 0 shows the language button, labelled with the current language's code, which opens
        // language selection. Pages 1 through maxPages-2 show a close button that sends Skip. With
        // maxPages 5, the range 1..<4 covers pages 1, 2 and 3, and the last page, 4, matches no
        // branch and shows neither control.
        when (pagerState.currentPage) {
            0 -> { // Language button
                RoundButton(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.Start)
                        .size(42.dp),
                    fontSize = AppTheme.typography.h4.fontSize,
                    text = screenState.language.stringCodeValue(),
                    backgroundColor = AppTheme.colors.element.primaryVariant,
                    contentColor = Color.White,
                    onClick = { actionHandler.handle(WelcomeScreenAction.ShowSelectLanguage) }
                )
            }

            in 1..<(screenState.maxPages - 1) -> { // Close button, with its word below it
                Column(
                    modifier = Modifier
                        .padding(end = topInset)
                        .align(Alignment.End),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // welcomeContentTop serves both as the icon size and as the column's end
                    // padding, so the icon sits inset from the edge by its own size.
                    RoundIcon(
                        modifier = Modifier.size(topInset),
                        iconRes = R.drawable.icon_cross,
                        tint = AppTheme.colors.closeButtonContent,
                        circleColor = AppTheme.colors.closeButtonBackground,
                        onClick = { actionHandler.handle(WelcomeScreenAction.Skip) }
                    )
                    HintSmallText(text = LocalResources.current.getString(R.string.action_close), color = AppTheme.colors.caption)
                }
            }
        }
    }
}

@Composable
private fun PageFooterContent(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    screenState: WelcomeScreenState
) {
    val resources = LocalResources.current
    val actionHandler = LocalWelcomeActionHandler.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every branch sends RequestNextPage; only the label and style differ, and what "next"
        // means on the last page is left to the handler. Branches are tested in order, so with
        // maxPages 1 page 0 takes the first branch and shows "next", not "let's go".
        when (pagerState.currentPage) {
            0 -> {
                AppButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = resources.getString(R.string.action_welcome_next),
                    style = AppTheme.style.button.positiveFilled(),
                    onClick = { actionHandler.handle(WelcomeScreenAction.RequestNextPage) }
                )
            }

            screenState.maxPages - 1 -> {
                AppButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = resources.getString(R.string.action_welcome_lets_go),
                    style = AppTheme.style.button.positiveFilled(),
                ) {
                    actionHandler.handle(WelcomeScreenAction.RequestNextPage)
                }
            }

            else -> {
                AppButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = resources.getString(R.string.action_welcome_next),
                    style = AppTheme.style.button.primaryFilled(),
                    onClick = { actionHandler.handle(WelcomeScreenAction.RequestNextPage) }
                )
            }
        }
    }
}


/**
 * Each preview renders WelcomeScreenContent at a fixed start page with the stub state below. It
 * uses no view model and no effects.
 */
@Preview(
    name = "1. First Page",
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFFF1F1F1
)
@Composable
private fun WelcomeScreenPage0Preview() = AppThemePreview {
    // The page count lambda builds a new stub state each time it runs, but every instance reports
    // the same maxPages of 5.
    WelcomeScreenContent(
        screenState = getPreviewScreenState(),
        pagerState = rememberPagerState(pageCount = {
            getPreviewScreenState().maxPages
        })

    )
}

@Preview(
    name = "2. Second Page",
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFFF1F1F1
)
@Composable
private fun WelcomeScreenPage1Preview() = AppThemePreview {
    WelcomeScreenContent(
        screenState = getPreviewScreenState(),
        pagerState = rememberPagerState(initialPage = 1, pageCount = {
            getPreviewScreenState().maxPages
        })
    )
}

@Preview(
    name = "3. Third Page",
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFFF1F1F1
)
@Composable
private fun WelcomeScreenPage2Preview() = AppThemePreview {
    WelcomeScreenContent(
        screenState = getPreviewScreenState(),
        pagerState = rememberPagerState(initialPage = 2, pageCount = {
            getPreviewScreenState().maxPages
        })
    )
}

@Preview(
    name = "4. Fourth Page",
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFFF1F1F1
)
@Composable
private fun WelcomeScreenPage3Preview() = AppThemePreview {
    WelcomeScreenContent(
        screenState = getPreviewScreenState(),
        pagerState = rememberPagerState(initialPage = 3, pageCount = {
            getPreviewScreenState().maxPages
        })
    )
}

@Preview(
    name = "5. Fifth Page",
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFFF1F1F1
)
@Composable
private fun WelcomeScreenPage4Preview() = AppThemePreview {
    WelcomeScreenContent(
        screenState = getPreviewScreenState(),
        pagerState = rememberPagerState(initialPage = 4, pageCount = {
            getPreviewScreenState().maxPages
        })
    )
}

/**
 * Stub view model whose overrides all do nothing, so no call on it has an effect.
 */
private fun getPreviewViewModel() = object : WelcomeScreenViewModel() {
    override fun changeLanguage(context: Context, language: Language) {}
    override fun goPrev() {}
    override fun goNext() {}
    override fun loginByPinCode(pinCode: String) {}
    override fun registerInCloud(email: String) {}
    override fun registerInCloudAndActivateTrial(email: String) {}
    override fun initialize() {}
    override fun finish() {}
}

/**
 * Fixed preview state: five pages, RU language, and the license page and promo license both on.
 * With promo on, the fourth page shows its trial button. The update and apply methods do nothing,
 * so the state never changes in previews.
 */
private fun getPreviewScreenState() = object : WelcomeScreenState() {
    override val maxPages = 5
    override val language = Language.RU
    override val isShowLicensePage = true
    override val hasPromoLicense = true
    override val pinCode = null
    override val isCloudPinLoginInput = false
    override val isWaitCloudPinLoginScanFromCamera = false

    override fun updateIsCloudPinLoginInput(isInput: Boolean) {}
    override fun updateIsWaitCloudPinLoginScanFromCamera(isWait: Boolean) {}
    override fun applyShowLicensePage(value: Boolean) {}
    override fun applyHasPromoLicense(value: Boolean) {}
}
