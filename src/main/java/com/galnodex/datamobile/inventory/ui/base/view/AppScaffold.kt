/*
 * Builds the shared screen frame for the app in Jetpack Compose. A modal content sheet wraps a
 * Material Scaffold. That Scaffold holds an inner BottomSheetScaffold, the toolbar, the screen
 * content, floating indicators, two snackbar hosts and a movable scan button. AppScaffold reads
 * managers and buses from composition locals and starts effects that collect snackbar, failure,
 * progress, exception and activity-event flows, turning each emission into state that the layout
 * reads on recomposition. getIndicators rebuilds the indicator list from the license mode, the
 * RFID status and the screen's own indicators, both when those inputs change and on each
 * ON_RESUME. AppScaffoldContent lays out the inner frame and registers one back callback that
 * closes the sheets first and only then hands Back to the screen's back bus and the navigator.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberDismissState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.component.ext.description
import com.galnodex.component.ext.rememberInvoke
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.ComponentTheme
import com.galnodex.component.theme.LocalAppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.inner.InnerBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.inner.rememberInnerBottomSheetState
import com.galnodex.component.ui.element.dialog.progress.AppProgressDialog
import com.galnodex.component.ui.element.dialog.progress.AppProgressDialogState
import com.galnodex.component.ui.element.dialog.progress.rememberAppProgressDialogState
import com.galnodex.component.ui.element.fab.SoftFloatingScanButtonEvent
import com.galnodex.component.ui.element.indicator.floating.ExpandableFloatingIndicators
import com.galnodex.component.ui.element.indicator.floating.FloatingIndicator
import com.galnodex.component.ui.element.snackbar.NotificationSnackbarParams
import com.galnodex.component.ui.element.snackbar.TopSnackbarHost
import com.galnodex.component.ui.element.snackbar.TopSnackbarHostState
import com.galnodex.component.ui.element.snackbar.rememberTopSnackbarHostState
import com.galnodex.component.ui.element.swipe.VerticalDismissDirection
import com.galnodex.component.ui.element.swipe.VerticalDismissValue
import com.galnodex.component.ui.element.swipe.VerticalSwipeToDismiss
import com.galnodex.component.ui.element.swipe.rememberVerticalDismissState
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.managers.HardwareManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.domain.enums.RfidDeviceStatus
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalAppBackPressedBus
import com.galnodex.datamobile.inventory.theme.LocalFailureHandler
import com.galnodex.datamobile.inventory.theme.LocalHardwareManager
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.AppScreenState
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.base.rememberAppScreenState
import com.galnodex.datamobile.inventory.ui.base.rememberAppToolbarState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Every state holder is a parameter with a remembered default, so a screen can pass its own holder
 * to drive the sheet, dialog or snackbars from outside. The default content sheet and progress
 * dialog share coroutineScope with the snackbar launches below. content ends up inside the inner
 * sheet's body under the toolbar, and bottomBar is wrapped in ToolbarAction before it reaches the
 * Scaffold. onFailure, when given, runs for each failure from the notification bus before the
 * failure sheet is shown.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    isPreview: Boolean = false,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    appScreenState: AppScreenState = rememberAppScreenState(true, false),
    toolbarState: AppToolbarState = rememberAppToolbarState(),
    softFloatingButtonState: MovableSoftFloatingScanButtonState = rememberMovableSoftFloatingScanButtonState(
        LocalSettingsManager.current,
        LocalContext.current.resources.configuration,
    ),
    contentBottomSheetState: ContentBottomSheetState = rememberContentBottomSheetState(coroutineScope),
    progressDialogState: AppProgressDialogState = rememberAppProgressDialogState(coroutineScope),
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topSnackbarHostState: TopSnackbarHostState = rememberTopSnackbarHostState(),
    bottomSnackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    snackbarModifier: Modifier = Modifier,
    innerBottomSheetState: InnerBottomSheetState = rememberInnerBottomSheetState(LocalDensity.current),
    onFailure: (suspend (Failure) -> Unit)? = null,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val systemUiController = rememberSystemUiController()
    val settingsManager = LocalSettingsManager.current
    val appEventManager = LocalActivityEventBus.current
    val resourcesProvider = LocalResources.current
    val notificationManager = LocalNotificationBus.current
    val failureHandler = LocalFailureHandler.current
    val activity = LocalActivity.current
    val deviceManager = LocalHardwareManager.current
    val context = LocalContext.current
    val soundManager = LocalSoundManager.current
    // The flow collectors below are gated on this lifecycle. flowWithLifecycle stops collecting
    // when the lifecycle drops below the given state and starts again when it returns to it.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val screenState = LocalScreenState.current
    val appTheme = LocalAppTheme.current

    // Holds the params last passed to requestShow, and both snackbar hosts read it to render the
    // snackbar being shown. It is assigned before the show call is launched, so the host already
    // has the matching params when the snackbar appears.
    var snackbarParams by remember { mutableStateOf<SnackbarParams?>(null) }
    val statusBarsPaddings = WindowInsets.statusBars.asPaddingValues()
    // Top status bar inset, handed to TopSnackbarHost, which passes it on to TopSnackbarContent.
    val statusBarsHeight = remember { derivedStateOf { statusBarsPaddings.calculateTopPadding() } }
    // Replaced as a whole list, never edited in place. It is written by the keyed indicator effect
    // and by the ON_RESUME observer.
    var indicators by remember { mutableStateOf(emptyList<FloatingIndicator>()) }
    // Starts from the stored license mode and is re-read from settings on every activity event. A
    // change in the mode therefore re-keys the indicator effect and adds or removes the demo
    // indicator.
    val currentLicense = remember { mutableStateOf(settingsManager.license.workMode) }
    // Stays null until the first Rfid.StatusChanged event arrives. While it is null, the when in
    // getIndicators falls through to else and no RFID indicator is added.
    val currentRfidConnectionState = remember { mutableStateOf<RfidDeviceStatus?>(null) }

    // Цвета системных панелей
    if (!isPreview && !com.galnodex.datamobile.inventory.ui.base.view.isPreview()) {
        // Both colors come from appScreenState and are pushed again on every recomposition. Both
        // the caller's isPreview flag and the context check skip this when no Activity hosts the
        // view.
        systemUiController.setSystemBarsColor(appScreenState.systemBarsColor, darkIcons = true)
        systemUiController.setStatusBarColor(appScreenState.statusBarColor, darkIcons = true)
    }

    // Плавающая кнопка сканирования
    LaunchedEffect(
        appScreenState.canScan,
        appScreenState.hasSoftFloatingScanButton,
    ) {
        // The button shows only when the device setting allows a soft scan button and the screen
        // both can scan and asks for the button. The setting is not a key, so a change to it is
        // applied by the RESUMED block below, not here.
        softFloatingButtonState.isVisible = settingsManager.device.softScannerButtonMode != SoftScannerButtonMode.NONE &&
                appScreenState.canScan && appScreenState.hasSoftFloatingScanButton
    }

    LaunchedEffect(key1 = Unit) {
        // Gives the notification bus the dialog state once, when AppScaffold enters composition.
        notificationManager.setupProgressFlow(progressDialogState)
    }
    LaunchedEffect(key1 = Unit) {
        // repeatOnLifecycle runs this block each time the lifecycle reaches RESUMED, so a changed
        // scan button setting or screen flag is applied again whenever the screen resumes.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            softFloatingButtonState.isVisible =
                settingsManager.device.softScannerButtonMode != SoftScannerButtonMode.NONE &&
                        appScreenState.canScan && appScreenState.hasSoftFloatingScanButton
        }
    }

    LaunchedEffect(key1 = Unit) {
        // Every value emitted by the sheet's own stateFlow is passed to show. This collection has
        // no lifecycle gate and lasts as long as AppScaffold stays composed.
        contentBottomSheetState.stateFlow.collect {
            contentBottomSheetState.show(it)
        }
    }

    // Отображение snackbar
    LaunchedEffect(key1 = Unit) {
        // Collected while the lifecycle is at least CREATED, so snackbars keep arriving when the
        // screen is stopped, unlike the STARTED-gated failure and exception flows. The ON_PAUSE
        // observer below dismisses whatever is showing.
        notificationManager.snackbarFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect { params ->
            handleShackbar(
                params = params,
                deviceManager = deviceManager,
                soundManager = soundManager,
                settingsManager = settingsManager,
                requestShow = { newSnackbarParams ->
                    snackbarParams = newSnackbarParams
                    coroutineScope.launch {
                        // A snackbar already showing in either host is dismissed first, so a new
                        // one replaces it instead of waiting behind it. The show runs in a
                        // separate coroutine because Material's showSnackbar suspends until its
                        // snackbar is gone, which would otherwise hold the collector.
                        bottomSnackbarHostState.currentSnackbarData?.dismiss()
                        topSnackbarHostState.data?.dismiss()
                        if (newSnackbarParams.isTop) {
                            // A top snackbar gets the full params. The bottom host gets only the
                            // message text, and BottomSnackbarHost reads the action and styling
                            // from snackbarParams instead.
                            topSnackbarHostState.showSnackbar(newSnackbarParams)
                        } else {
                            bottomSnackbarHostState.showSnackbar(newSnackbarParams.message)
                        }
                    }
                }
            )
        }
    }

    // Отображение системных ошибок
    LaunchedEffect(key1 = Unit) {
        // With no state argument, flowWithLifecycle collects only while the lifecycle is at least
        // STARTED, and null emissions are dropped. Each failure first goes to the caller's
        // onFailure. The failure handler then converts it to a result, which is shown in the
        // content sheet.
        notificationManager.failureFlow.flowWithLifecycle(lifecycle).mapNotNull { it }.collect { failure ->
            onFailure?.invoke(failure)
            contentBottomSheetState.showFailureResult(
                failureHandler.convertToFailureResult(failure),
                notificationManager,
                resourcesProvider,
            )
        }
    }

    // Отображение диалоговых вопросов
    LaunchedEffect(key1 = Unit) {
        // Each result is shown in its own coroutine, so the collector does not wait for
        // showFailureResult to finish before taking the next emission.
        notificationManager.failureResultFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect { failureResult ->
            coroutineScope.launch {
                contentBottomSheetState.showFailureResult(failureResult, notificationManager, resourcesProvider)
            }
        }
    }

    // Отображение диалоговых сообщений
    LaunchedEffect(key1 = Unit) {
        // Exceptions go back to the bus's showException together with the resources provider. They
        // are collected only while the lifecycle is at least STARTED.
        notificationManager.exceptionFlow.flowWithLifecycle(lifecycle).collect { exception ->
            notificationManager.showException(exception, resourcesProvider)
        }
    }

    // Добавление сохраненных индикаторов в список индикаторов
    LaunchedEffect(
        screenState.hasFloatingIndicators,
        screenState.floatingIndicators.toList(),
        currentLicense.value,
        currentRfidConnectionState.value,
    ) {
        // The screen's indicators are keyed as a copied list, and lists compare by content, so the
        // effect restarts only when entries are added, removed or changed. hasFloatingIndicators
        // is a key even though getIndicators does not read it. It only decides whether Indicators
        // is composed below.
        indicators = getIndicators(
            currentLicense.value,
            settingsManager,
            activity,
            resourcesProvider,
            currentRfidConnectionState,
            screenState.floatingIndicators,
            appTheme,
        )
    }

    // Обновление индикаторов при переключении между экранами
    DisposableEffect(key1 = lifecycle) {
        // On resume, dark system bar icons are set again and the indicators are rebuilt, so the
        // list reflects any license or RFID change made while the screen was paused. On pause, any
        // snackbar showing in either host is dismissed so that it is not left on screen.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    systemUiController.systemBarsDarkContentEnabled = true
                    indicators = getIndicators(
                        currentLicense.value,
                        settingsManager,
                        activity,
                        resourcesProvider,
                        currentRfidConnectionState,
                        screenState.floatingIndicators,
                        appTheme,
                    )
                }
                Lifecycle.Event.ON_PAUSE -> {
                    bottomSnackbarHostState.currentSnackbarData?.dismiss()
                    topSnackbarHostState.data?.dismiss()
                }
                else -> {}
            }
        }
        // Keying the effect on the lifecycle registers the observer on the current owner, and
        // onDispose removes it. This way an observer from an old owner never keeps writing
        // indicators.
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Обновление статуса rfid устройства в UI
    LaunchedEffect(key1 = Unit) {
        // The license mode is refreshed on every activity event, of any kind. Only
        // Rfid.StatusChanged updates the RFID status. Both are MutableState, so each write re-keys
        // the indicator effect when the new value differs from the old one.
        appEventManager.eventFlow.collect { event ->
            if (event is ActivityEvent.Rfid.StatusChanged) {
                currentRfidConnectionState.value = event.status
            }
            currentLicense.value = settingsManager.license.workMode
        }
    }

    // Диалог прогресса отображается, пока он видим или закрывается
    if (progressDialogState.currentState in arrayOf(
            AppProgressDialogState.DialogState.VISIBLE,
            AppProgressDialogState.DialogState.CLOSING,
        )
    ) {
        // CLOSING is included so the dialog stays composed while it closes, not just while it is
        // VISIBLE. If the content value is null, nothing is drawn.
        progressDialogState.content.value?.let { dialogState ->
            AppProgressDialog(dialogState)
        }
    }

    val modalBottomSheetState = contentBottomSheetState.modalBottomSheetState

    // The modal sheet wraps everything, including the scan button and overlays. Its gestures
    // follow isCancelable, so a non-cancelable sheet cannot be swiped away. Zero elevation, square
    // corners and transparent colors leave the sheet's look to BottomSheetContent.
    ModalBottomSheetLayout(
        sheetContent = {
            val content = remember { mutableStateOf(contentBottomSheetState.sheetContent.value) }
            LaunchedEffect(contentBottomSheetState.sheetContent.value) {
                // The shown content is copied into local state by an effect, so a new lambda
                // replaces the old one after composition rather than during it.
                content.value = contentBottomSheetState.sheetContent.value
            }

            BottomSheetContent(
                modifier = Modifier
                    .statusBarsPadding()
                    .imePadding()
                    .fillMaxWidth(),
                isCancelable = contentBottomSheetState.isCancelable,
                content = { content.value?.invoke() },
            )
        },
        modifier = modifier,
        sheetState = modalBottomSheetState,
        sheetGesturesEnabled = contentBottomSheetState.isCancelable,
        sheetShape = RoundedCornerShape(0.dp),
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = Color.Transparent,
    ) {
        // Children stack in order: first the scaffold, then the scan button, and last the screen's
        // registered overlays, which therefore draw above both.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The indicators travel as overlayContent, so they are drawn over the screen content
            // inside the area below the toolbar, not over the toolbar itself.
            AppScaffoldContent(
                scaffoldState = scaffoldState,
                toolbarState = toolbarState,
                topBar = { AppToolbarContent(state = toolbarState) },
                snackbarHost = { _ ->
                    BottomSnackbarHost(
                        modifier = snackbarModifier,
                        state = bottomSnackbarHostState,
                        params = snackbarParams,
                    )
                },
                bottomBar = { ToolbarAction(state = toolbarState, content = bottomBar) },
                overlayContent = {
                    if (screenState.hasFloatingIndicators) {
                        Indicators(
                            modifier = Modifier.align(Alignment.TopCenter),
                            list = indicators,
                        )
                    }
                },
                content = content,
                contentBottomSheetState = contentBottomSheetState,
                innerBottomSheetState = innerBottomSheetState,
                topSnackbarHost = {
                    TopSnackbarHost(
                        state = topSnackbarHostState,
                        statusBarsHeight = statusBarsHeight.value,
                        params = snackbarParams,
                    )
                },
            )

            // Visibility follows isVisible, which the two effects above set from the settings and
            // screen flags.
            AnimatedVisibility(
                visible = softFloatingButtonState.isVisible,
                modifier = Modifier,
            ) {
                MovableSoftFloatingScanButton(
                    state = softFloatingButtonState,
                    onClick = {
                        if (!contentBottomSheetState.modalBottomSheetState.isVisible) {
                            // A click reaches the activity only while the modal sheet is hidden,
                            // so the button cannot trigger a scan over an open sheet. The drag-end
                            // offset is saved under the current orientation.
                            activity.onScreenFloatingButtonEvent(SoftFloatingScanButtonEvent.CLICK)
                        }
                    },
                    onDragEnd = { offset ->
                        saveScreenFloatingButtonPosition(context, settingsManager, offset)
                    },
                )
            }

            // Overlays registered on appScreenState are composed last, in iteration order, above
            // everything else in this Box. The first component of each entry is ignored here.
            appScreenState.overlayContent.forEach { (_, overlay) ->
                overlay.content()
            }
        }
    }
}

/**
 * Builds the list in a fixed order: a demo indicator, then at most one RFID indicator, then the
 * screen's own indicators. Example: in demo mode, with a configured vendor reporting Disconnected
 * and two screen indicators, the result has four entries and the demo one comes first. No RFID
 * indicator is added when no vendor is set, or when the status is null or anything other than
 * Disconnected, Connecting or ConnectError.
 */
private fun getIndicators(
    currentLicense: LicenseWorkMode?,
    settingsManager: SettingsManager,
    activity: AppActivity,
    resourcesProvider: ResourcesProvider,
    currentRfidConnectionState: MutableState<RfidDeviceStatus?>,
    screenStateIndicators: List<FloatingIndicator>,
    appTheme: ComponentTheme,
): List<FloatingIndicator> = buildList {
    // Если демо режим, продублировать в индикатор
    if (currentLicense == LicenseWorkMode.Demo) {
        // Added only when the license work mode equals Demo, and it carries no action.
        add(
            FloatingIndicator(
                text = resourcesProvider.getString(R.string.title_using_demo_mode),
                icon = R.drawable.icon_demo_indicator,
                contentColors = ColorPair(appTheme.colors.relief.primaryVariant, appTheme.colors.relief.variant),
            )
        )
    }

    // Добавление индикатор о статусе RFID устройства в список индикаторов
    settingsManager.device.rfidVendor?.let { rfidVendor ->
        val actionText = if (rfidVendor == RfidScannerVendor.CHAINWAY_R6) {
            // Only CHAINWAY_R6 gets a retry label and action. For any other vendor, both
            // actionText and action are null, so the disconnected and error indicators show no
            // action.
            resourcesProvider.getString(R.string.action_try_again)
        } else null

        // Tapping the action calls reconnectToRfid on the activity. A fresh lambda is built on
        // each call of getIndicators.
        val actionReconnect = if (rfidVendor == RfidScannerVendor.CHAINWAY_R6) {
            { activity.reconnectToRfid() }
        } else null

        when (currentRfidConnectionState.value) {
            is RfidDeviceStatus.Disconnected -> {
                add(
                    FloatingIndicator(
                        text = resourcesProvider.getString(R.string.title_rfid_disconnected),
                        icon = R.drawable.icon_rfid_disconnected,
                        contentColors = ColorPair(appTheme.colors.material.error, appTheme.colors.errorSecondary),
                        actionText = actionText,
                        action = actionReconnect,
                    )
                )
            }
            is RfidDeviceStatus.Connecting -> {
                // Connecting never gets an action, even for CHAINWAY_R6, because actionText and
                // action are not passed here.
                add(
                    FloatingIndicator(
                        text = resourcesProvider.getString(R.string.title_rfid_connecting),
                        icon = R.drawable.icon_rfid_disconnected,
                        contentColors = ColorPair(appTheme.colors.relief.primaryVariant, appTheme.colors.relief.variant),
                    )
                )
            }
            is RfidDeviceStatus.ConnectError -> {
                // Uses the same error colors and retry action as Disconnected, with a different
                // text.
                add(
                    FloatingIndicator(
                        text = resourcesProvider.getString(R.string.title_rfid_connect_error),
                        icon = R.drawable.icon_rfid_disconnected,
                        contentColors = ColorPair(appTheme.colors.material.error, appTheme.colors.errorSecondary),
                        actionText = actionText,
                        action = actionReconnect,
                    )
                )
            }
            else -> {}
        }
    }

    // Добавление индикаторов, которые добавил разработчик в экране
    addAll(screenStateIndicators)
}

/**
 * Nests a Material Scaffold, which places the bottom bar and bottom snackbar host, around a
 * BottomSheetScaffold whose body stacks the toolbar above a weighted content area. The top
 * snackbar host is composed last in the outer Box, so it lies above the whole frame.
 * innerBottomSheetState supplies both the inner sheet's state and its content lambda. The effects
 * here clear that content on collapse and tie scanning to the collapsed state, and the back
 * callback registered inside decides which layer takes Back.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun AppScaffoldContent(
    scaffoldState: ScaffoldState,
    toolbarState: AppToolbarState,
    topBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (snackbarHostState: SnackbarHostState) -> Unit,
    bottomBar: @Composable () -> Unit = {},
    overlayContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
    contentBottomSheetState: AppBottomSheetState,
    innerBottomSheetState: InnerBottomSheetState,
    topSnackbarHost: (@Composable () -> Unit)? = null,
) {
    val appScreenState = LocalScreenState.current

    val lifecycleOwner = LocalLifecycleOwner.current

    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    val onBackPressedDispatcher = onBackPressedDispatcherOwner?.onBackPressedDispatcher

    val appBackPressedEvent = LocalAppBackPressedBus.current

    val navigator = LocalNavigator.current

    val backPressedCallback = remember {
        mutableStateOf<OnBackPressedCallback?>(null)
    }

    // Back handling launches in this scope rather than the caller's, so sheet animations started
    // by Back are cancelled when AppScaffoldContent leaves composition.
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Scaffold(
            modifier = Modifier
                .fillMaxSize(),
            scaffoldState = scaffoldState,
            bottomBar = bottomBar,
            snackbarHost = snackbarHost,
        ) { paddingValues ->
            val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
                bottomSheetState = innerBottomSheetState.sheetState,
            )
            // The same peek height is both the sheet's peek and the bottom padding of the body, so
            // content ends above the peeking part of the sheet instead of under it.
            val sheetPeekHeight = remember(innerBottomSheetState.sheetContent) {
                derivedStateOf { innerBottomSheetState.peekHeight }
            }
            val statusBarsPaddings = WindowInsets.statusBars.asPaddingValues()
            // Used to pad the inner sheet's content, so an expanded sheet starts below the status
            // bar.
            val statusBarsHeight = remember(statusBarsPaddings) {
                derivedStateOf { statusBarsPaddings.calculateTopPadding() }
            }

            // When the sheet settles collapsed, its content is swapped for an empty lambda, so a
            // later expansion shows whatever content is set then. This also runs on first
            // composition if the sheet starts collapsed, replacing any content set before.
            LaunchedEffect(innerBottomSheetState.sheetState.isCollapsed) {
                if (innerBottomSheetState.sheetState.isCollapsed) {
                    innerBottomSheetState.sheetContent.value = {}
                }
            }
            LaunchedEffect(innerBottomSheetState.sheetState.currentValue) {
                // Scanning is allowed only while the inner sheet is collapsed. This overwrites
                // canScan on every change of the sheet's currentValue.
                appScreenState.canScan = innerBottomSheetState.sheetState.isCollapsed
            }

            // The body receives the outer Scaffold's padding, so it stays clear of the bottom bar.
            // Transparent colors, zero elevation and square corners leave the sheet's appearance
            // to its content lambda.
            BottomSheetScaffold(
                sheetContent = {
                    Box(modifier = Modifier.padding(top = statusBarsHeight.value)) {
                        innerBottomSheetState.sheetContent.value?.invoke()
                    }
                },
                modifier = Modifier.padding(paddingValues),
                scaffoldState = bottomSheetScaffoldState,
                sheetShape = RoundedCornerShape(0),
                sheetElevation = 0.dp,
                sheetBackgroundColor = Color.Transparent,
                sheetContentColor = Color.Transparent,
                sheetPeekHeight = sheetPeekHeight.value,
            ) { bottomSheetScaffoldPadding ->
                Column(
                    modifier = Modifier
                        .padding(bottomSheetScaffoldPadding)
                        .padding(bottom = sheetPeekHeight.value),
                ) {
                    topBar()
                    Box(modifier = Modifier.weight(1f)) {
                        content()
                        // Composed after content in the same Box, so indicators and other overlays
                        // draw on top of the screen content.
                        overlayContent()
                    }
                }

                DisposableEffect(lifecycleOwner, onBackPressedDispatcherOwner) {
                    val callback = object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            coroutineScope.launch {
                                // Back is resolved in order. A visible content sheet is hidden
                                // only if it is cancelable, and a visible non-cancelable sheet
                                // swallows Back. Otherwise an expanded inner sheet collapses.
                                // Otherwise the back bus gets the press, and the navigator goes
                                // back only when the bus returns false. Example: with the modal
                                // sheet shown and isCancelable false, pressing Back does nothing.
                                when {
                                    contentBottomSheetState.isVisible -> {
                                        if (contentBottomSheetState.isCancelable) {
                                            contentBottomSheetState.hide()
                                        }
                                    }
                                    innerBottomSheetState.sheetState.isExpanded -> {
                                        innerBottomSheetState.sheetState.collapse()
                                    }
                                    else -> {
                                        if (!appBackPressedEvent.onBackPressed()) {
                                            navigator.back()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    backPressedCallback.value = callback
                    // The callback is bound to lifecycleOwner, so it is active only while that
                    // owner is started. It is re-registered whenever the owner or dispatcher owner
                    // changes. The dispatcher calls the most recently added enabled callback
                    // first: this effect comes after the content, so the callback is added after
                    // that of a NavHost in the content, and Back reaches the sheets and the
                    // screen's AppBackHandler before the NavHost pops its screen.
                    onBackPressedDispatcher?.addCallback(lifecycleOwner, callback)
                    // Removing the callback on dispose keeps a callback from a composition that
                    // has left from still consuming Back.
                    onDispose {
                        callback.remove()
                        backPressedCallback.value = null
                    }
                }
            }
        }

        // Drawn after the Scaffold in the same Box, so the top snackbar overlaps the toolbar and
        // inner sheet instead of pushing them down.
        if (topSnackbarHost != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                topSnackbarHost()
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BottomSnackbarHost(
    modifier: Modifier,
    state: SnackbarHostState,
    params: SnackbarParams?,
) {
    // Each Material snackbar is drawn from params rather than from the snackbar data. params is
    // the latest value set by AppScaffold, and nothing is drawn while it is null. A swipe in
    // either direction dismisses: confirmStateChange dismisses the data and returns true for any
    // target value, letting the swipe complete.
    SnackbarHost(
        hostState = state,
        modifier = Modifier
            .clickable(enabled = false) { }
            .then(modifier),
        snackbar = { snackData ->
            val confirmStateChangeDismissState = remember {
                { _: DismissValue ->
                    snackData.dismiss()
                    true
                }
            }

            val dismissState = rememberDismissState(confirmStateChange = confirmStateChangeDismissState)

            val action = params?.action
            val performAction = if (action != null) {
                // Tapping the action first marks the data as action-performed, which ends
                // Material's showSnackbar with ActionPerformed, and then runs the caller's action.
                // Without an action, performAction is null.
                rememberInvoke {
                    snackData.performAction()
                    action()
                }
            } else null

            if (params != null) {
                SwipeToDismiss(
                    state = dismissState,
                    background = {},
                    dismissContent = {
                        SnackbarContent(
                            params = params,
                            performAction = performAction,
                        )
                    },
                )
            }
        }
    )
}

@Composable
internal fun Indicators(
    modifier: Modifier,
    list: List<FloatingIndicator>
) {
    val toolbarState = LocalToolbarState.current

    val scrollInProgress by remember {
        derivedStateOf {
            toolbarState.scrollState?.description?.isScrollInProgress ?: false
        }
    }

    ExpandableFloatingIndicators(modifier, list, true, scrollInProgress)
}

/**
 * Top counterpart of BottomSnackbarHost with the same params-driven rendering. Only an upward
 * swipe dismisses it, and tapping the action dismisses the snackbar before running the action
 * instead of marking it performed. The vertical dismiss state is remembered only while params is
 * non-null, and statusBarsHeight is passed through to the content.
 */
@Composable
internal fun TopSnackbarHost(
    state: TopSnackbarHostState,
    statusBarsHeight: Dp,
    params: SnackbarParams?
) {
    TopSnackbarHost(
        modifier = Modifier
            .fillMaxWidth(),
        hostState = state,
        snackbar = { snackData ->
            val confirmStateChangeDismissState = remember {
                { _: VerticalDismissValue ->
                    snackData.dismiss()
                    true
                }
            }

            val action = params?.action
            val performAction = if (action == null) null else rememberInvoke {
                snackData.dismiss()
                action()
            }

            if (params != null) {
                val dismissState = rememberVerticalDismissState(confirmStateChange = confirmStateChangeDismissState)

                VerticalSwipeToDismiss(
                    modifier = Modifier
                        .fillMaxWidth(),
                    state = dismissState,
                    direction = setOf(
                        VerticalDismissDirection.BOTTOM_TO_TOP,
                    ),
                    content = {
                        TopSnackbarContent(
                            statusBarsHeight = statusBarsHeight,
                            params = params,
                            performAction = performAction,
                        )
                    }
                )
            }
        }
    )
}

/**
 * Plays the sound configured for the snackbar type through playSoundIfAllow, and for errors also
 * vibrates for 500 ms. Any other type plays nothing. requestShow is called last, after the sound
 * and vibration calls return. Example: ERROR plays settingsManager.sound.error, calls vibrate with
 * 500L and then requests the snackbar.
 */
private suspend fun handleShackbar(
    params: SnackbarParams,
    deviceManager: HardwareManager,
    soundManager: SoundManager,
    settingsManager: SettingsManager,
    requestShow: suspend (SnackbarParams) -> Unit,
) {
    when (params.type) {
        NotificationSnackbarParams.Type.ERROR -> {
            soundManager.playSoundIfAllow(settingsManager.sound.error)
            vibrate(deviceManager, 500L)
        }
        NotificationSnackbarParams.Type.SUCCESS -> {
            soundManager.playSoundIfAllow(settingsManager.sound.successOperation)
        }
        NotificationSnackbarParams.Type.WARNING -> {
            soundManager.playSoundIfAllow(settingsManager.sound.warningOperation)
        }
        else -> {}
    }

    requestShow(params)
}


private suspend fun vibrate(
    hardwareManager: HardwareManager,
    duration: Long
) {
    try {
        // An Exception thrown by the hardware manager is printed and swallowed here, so a failing
        // vibration does not stop the snackbar from being requested.
        hardwareManager.vibrate(duration)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Stores the rounded drag-end offset in the portrait or the landscape slot, chosen by the current
 * orientation. Any orientation other than portrait, including undefined, goes to the landscape
 * slot. Example: Offset(120.6f, 340.4f) in portrait stores X 121 and Y 340.
 */
fun saveScreenFloatingButtonPosition(
    context: Context,
    settingsManager: SettingsManager,
    offset: Offset
) {
    val orientation = context.resources.configuration.orientation
    val device = settingsManager.device

    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        device.softScannerButtonPosXPortrait = offset.x.roundToInt()
        device.softScannerButtonPosYPortrait = offset.y.roundToInt()
    } else {
        device.softScannerButtonPosXLandscape = offset.x.roundToInt()
        device.softScannerButtonPosYLandscape = offset.y.roundToInt()
    }
}

/**
 * Walks the ContextWrapper chain from the view's context and returns false as soon as an Activity
 * is found. It returns true when the chain ends with no Activity, including when the first context
 * is not a ContextWrapper at all.
 */
@Composable
fun isPreview(): Boolean {
    val view = LocalView.current
    var context = view.context
    while (context is ContextWrapper) {
        if (context is Activity) return false
        context = context.baseContext
    }
    return true
}


/**
 * Previews AppScaffold with every default state, a text bottom bar and text content, inside the
 * preview theme.
 */
@Composable
private fun ScaffoldPreview() {
    AppThemePreview {
        AppScaffold(
            bottomBar = {
                Text(text = "Test")
            },
        ) {
            Text(text = "AppScaffold Preview")
        }
    }
}

/**
 * Previews four indicators with short to very long texts, three of them with actions, in a 600 dp
 * tall box. Scroll state comes from LocalToolbarState, as on a real screen.
 */
@Composable
private fun IndicatorsPreview() {
    AppThemePreview {
        val appTheme = LocalAppTheme.current
        val reliefColors = ColorPair(appTheme.colors.relief.primaryVariant, appTheme.colors.relief.variant)

        Box(
            modifier = Modifier
                .height(600.dp),
        ) {
            Indicators(
                modifier = Modifier.fillMaxWidth(),
                list = listOf(
                    FloatingIndicator(
                        text = "Lorem ipsum dolor sit amet. consectetur adipiscing elit. Sed eiusmod tempor incididunt ut.",
                        icon = R.drawable.icon_demo_indicator,
                        contentColors = reliefColors,
                    ),
                    FloatingIndicator(
                        text = "Lorem ipsum dolor sit amet. consectetur adipiscing elit. Sed eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.",
                        icon = R.drawable.icon_demo_indicator,
                        contentColors = reliefColors,
                        actionText = "Try again",
                        action = {},
                    ),
                    FloatingIndicator(
                        text = "Lorem ipsum dolor sit amet, consectetur adipiscing. Sed eiusmod tempor incididunt ut labore et.",
                        icon = R.drawable.icon_demo_indicator,
                        contentColors = reliefColors,
                        actionText = "Action 1",
                        action = {},
                    ),
                    FloatingIndicator(
                        text = "Sed eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
                        icon = R.drawable.icon_demo_indicator,
                        contentColors = reliefColors,
                        actionText = "Action 2",
                        action = {},
                    ),
                ),
            )
        }
    }
}

/**
 * Previews AppScaffold with a titled toolbar and empty content, padded 48 dp from the top.
 */
@Composable
private fun TopBarPreview() {
    AppThemePreview {
        Box(
            modifier = Modifier.padding(),
        ) {
            val scaffoldState = rememberScaffoldState()

            AppScaffold(
                modifier = Modifier.padding(top = 48.dp),
                scaffoldState = scaffoldState,
                toolbarState = rememberAppToolbarState(
                    title = "Test Тест",
                    subtitle = "Test subtitle",
                ),
                topSnackbarHostState = rememberTopSnackbarHostState(),
            ) {

            }
        }
    }
}

/**
 * Same as TopBarPreview, except initialState sets isFilterVisible on the toolbar state when it is
 * created.
 */
@Composable
private fun TopBarWithFilterPreview() {
    val updateState = { state: AppToolbarState ->
        state.isFilterVisible = true
    }

    AppThemePreview {
        Box(
            modifier = Modifier.padding(),
        ) {
            val scaffoldState = rememberScaffoldState()

            AppScaffold(
                modifier = Modifier.padding(top = 48.dp),
                scaffoldState = scaffoldState,
                toolbarState = rememberAppToolbarState(
                    title = "Test Тест",
                    subtitle = "Test subtitle",
                    initialState = updateState,
                ),
                topSnackbarHostState = rememberTopSnackbarHostState(),
            ) {

            }
        }
    }
}
