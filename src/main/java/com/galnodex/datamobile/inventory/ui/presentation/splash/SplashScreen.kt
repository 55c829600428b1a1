/*
 * Shows the splash screen and holds the app's start-up behind runtime permissions. SplashScreen
 * builds the scaffold, toolbar, screen and bottom-sheet states, the permission state and the
 * result launcher, the screen component and the handlers. It routes every event from
 * model.eventFlow through the view-model event handler to the action or notification handler, then
 * exposes the states through CompositionLocals to SplashScreenContent. When every permission is
 * granted, the content shows the logo and a progress card and dispatches Init; otherwise it
 * requests the permissions and can show a bottom sheet listing the ones denied. The preview
 * objects at the end supply fixed state and a model that does nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.splash

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.indicator.AppProgressCard
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.usecases.app.InitAppListener
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.rememberAppScreenState
import com.galnodex.datamobile.inventory.ui.base.rememberAppToolbarState
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold
import com.galnodex.datamobile.inventory.ui.base.view.rememberContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.splash.handler.SplashActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.splash.handler.rememberSplashActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.splash.handler.rememberSplashScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.splash.handler.rememberSplashScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.splash.handler.rememberSplashViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The default factory throws, so any read of this local outside the CompositionLocalProvider in
 * SplashScreen fails during composition; SplashScreenContent depends on being called inside that
 * provider.
 */
private val LocalSplashActionHandler = staticCompositionLocalOf<SplashActionHandler> {
    error("No SplashActionHandler provided")
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SplashScreen(
    model: SplashViewModel = koinViewModel(),
    state: SplashScreenState = rememberSplashScreenState(LocalResources.current),
) {
    val bus = LocalNotificationBus.current
    val provider = LocalResources.current
    val scaffoldState = rememberScaffoldState()
    // This scope belongs to the composition and is shared by the bottom-sheet state, AppScaffold
    // and showBottomSheet, so sheet work launched in it is cancelled when the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetState = rememberContentBottomSheetState(coroutineScope)
    val toolbarState = rememberAppToolbarState(isVisible = false)
    val screenState = rememberAppScreenState(
        false,
        false,
        Color.Transparent,
        Color.Transparent,
        false
    )
    // permissions
    val permissionsState =
        rememberMultiplePermissionsState(permissions = RequirePermissions.permissions) { result ->
            state.updateNeedRequestPermissions(value = true)
        }
    // The permissionsState callback above sets isNeedRequestPermissions to true whatever the
    // result; this launcher instead stores the raw permission-to-granted map, and a non-null map
    // triggers the effect that watches resultRequestMultiplePermissionsState.
    val multiplePermissionResultLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestMultiplePermissions()) { resultMap ->
            state.updateResultRequestMultiplePermissionsState(value = resultMap)
        }
    // компонент
    val component = rememberSplashScreenComponent(
        multiplePermissionResultLauncher = multiplePermissionResultLauncher,
        permissionsState = permissionsState
    )
    // Хендлер нижнего диалога
    val bottomSheetHandler = rememberSplashScreenBottomSheetHandler(
        provider = provider,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope
    )
    // Хендлер бизнес действий
    val actionHandler = rememberSplashActionHandler(
        model = model,
        component = component,
        showBottomSheet = { handler, event ->
            coroutineScope.launch {
                // Launched in coroutineScope so the sheet handler can suspend without blocking the
                // action handler; it receives the handler passed in by the action handler, so
                // sheet buttons can dispatch actions back.
                bottomSheetHandler.handle(
                    event = event,
                    actionHandler = handler,
                )
            }
        },
    )
    // Хендлер событий модели
    val viewModelEventHandler = rememberSplashViewModelEventHandler(screenState = state)
    // Хендлер уведомлений
    val notificationHandler = rememberSplashScreenNotificationHandler(bus = bus)
    // Подписка на события модели
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, collection starts once when SplashScreen enters composition and is not
        // restarted by recomposition; each event goes to viewModelEventHandler, which may forward
        // it to actionHandler or notificationHandler.
        model.eventFlow.collect { event ->
            viewModelEventHandler.handle(
                event = event,
                onScreenAction = actionHandler::handle,
                onNotificationEvent = notificationHandler::handle
            )
        }
    }
    // Отслеживание результата запроса разрешений
    LaunchedEffect(state.resultRequestMultiplePermissionsState) {
        // The effect reruns whenever a new result map is stored; the null check skips the initial
        // null, and any non-null map dispatches ShowNoNecessaryPermissionsBottomSheet.
        if (state.resultRequestMultiplePermissionsState != null)
            actionHandler.handle(action = SplashScreenAction.ShowNoNecessaryPermissionsBottomSheet)
    }
    // AppScaffold's descendants read the toolbar, bottom-sheet and screen states through these
    // locals; SplashScreenContent reads bottomSheetState and actionHandler from them instead of
    // taking them as parameters.
    CompositionLocalProvider(
        LocalToolbarState provides toolbarState,
        LocalBottomSheetState provides bottomSheetState,
        LocalScreenState provides screenState,
        LocalSplashActionHandler provides actionHandler
    ) {
        AppScaffold(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding(),
            scaffoldState = scaffoldState,
            coroutineScope = coroutineScope,
            toolbarState = toolbarState,
            contentBottomSheetState = bottomSheetState,
            appScreenState = screenState,
        ) {
            SplashScreenContent(state, permissionsState, component)
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun SplashScreenContent(
    state: SplashScreenState,
    permissionsState: MultiplePermissionsState,
    component: SplashScreenComponent,
) {
    val bottomSheetState = LocalBottomSheetState.current
    val actionHandler = LocalSplashActionHandler.current
    Box(modifier = Modifier.fillMaxSize()) {
        //Background
        Image(
            painter = painterResource(id = R.drawable.background_login_light),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // When the grant state flips, recomposition switches branch: the effects of the branch
        // left behind are cancelled and the effects of the new branch start.
        if (permissionsState.allPermissionsGranted) {
            // Отображаем контент экрана
            InitContent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(AppTheme.paddings.content.values()),
                state = state
            )
            // Разрешений достаточно проходим инициализацию приложения
            LaunchedEffect(Unit) {
                // Init is dispatched once per entry into this branch; hiding the bottom sheet
                // afterwards closes any permission sheet still open from the denied branch.
                actionHandler.handle(action = SplashScreenAction.Init)
                bottomSheetState.hide()
            }
        } else {
            // In this branch the value is always false, so the effect key never changes while the
            // branch stays composed and the request launches once per entry into it.
            val allPermissionsGranted = permissionsState.allPermissionsGranted
            LaunchedEffect(allPermissionsGranted) {
                // Нет всех разрешений отправляем запросы
                permissionsState.launchMultiplePermissionRequest()
            }
            // Если запрос завершился, и пользователь от чего-то отказался, то отображаем нижний диалог
            LaunchedEffect(state.isNeedRequestPermissions) {
                // The flag is set by the permissionsState callback once a request finishes;
                // deniedPermissions is computed when the action is built, so the sheet lists the
                // denials current at that moment.
                if (state.isNeedRequestPermissions) {
                    actionHandler.handle(
                        action = SplashScreenAction.ShowRequestPermissionsBottomSheet(
                            deniedPermissions = component.deniedPermissions()
                        )
                    )
                }
            }
        }
    }
}


@Composable
private fun InitContent(modifier: Modifier, state: SplashScreenState) {
    ConstraintLayout(modifier = modifier) {
        // Create references for the composables to constrain
        val (logo, progressIndicator) = createRefs()
        Logo(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .constrainAs(logo) {
                    // The logo is chained between the parent top and the indicator top with bias
                    // 0.2, which places 20% of the free space above it. For example, 680dp between
                    // those edges leaves 500dp free around the 180dp-high logo, so its top sits
                    // 100dp down.
                    linkTo(parent.top, progressIndicator.top, bias = 0.2f)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )
        LoadProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(progressIndicator) {
                    // A bias of 1 between the parent top and bottom pins the progress card to the
                    // bottom of the padded area.
                    linkTo(parent.top, parent.bottom, bias = 1f)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            state = state
        )
    }
}

@Composable
private fun Logo(modifier: Modifier) {
    val provider = LocalResources.current
    // The app name is the content description, so accessibility services announce it;
    // ContentScale.Inside scales the drawable down to fit but never up, keeping its aspect ratio.
    Image(
        modifier = modifier,
        painter = painterResource(id = R.drawable.ic_logo_login),
        contentDescription = provider.getString(R.string.app_name),
        contentScale = ContentScale.Inside
    )
}


@Composable
private fun LoadProgressIndicator(modifier: Modifier, state: SplashScreenState) {
    // A null stateMessage becomes an empty string, so the card always receives a String.
    AppProgressCard(
        modifier = modifier,
        message = state.stateMessage ?: ""
    )
}

@Preview(uiMode = 1, showBackground = true, showSystemUi = true)
@Composable
private fun ScreenPreview() {
    AppThemePreview {
        // Passing both arguments means the defaults koinViewModel() and rememberSplashScreenState
        // are not evaluated, so the preview needs no Koin setup.
        SplashScreen(
            model = previewViewModel,
            state = splashScreenPreviewState
        )
    }
}

/**
 * Состояние экрана для preview
 */
internal val splashScreenPreviewState: SplashScreenState
    get() = object : SplashScreenState() {
        // The getter builds a new object on every read, and the update methods ignore their input,
        // so the preview state stays fixed: no pending permission request, a constant message and
        // no result map.
        override fun updateNeedRequestPermissions(value: Boolean) {}
        override val isNeedRequestPermissions: Boolean = false
        override val stateMessage: String = "Инициализация"
        override fun updateStateMessage(message: String) {}
        override val resultRequestMultiplePermissionsState: Map<String, Boolean>? =
            null

        override fun updateResultRequestMultiplePermissionsState(value: Map<String, Boolean>?) {}
    }


/**
 * previewViewModel is a getter, so each call returns a new no-op model rather than a shared
 * instance.
 */
internal fun getPreviewViewModel(): SplashViewModel = previewViewModel

/**
 * Модель вью для preview
 */
private val previewViewModel
    get() = object : SplashViewModel() {
        // All three overrides do nothing, so the preview never starts initialization or reacts to
        // init-state changes.
        override fun initialize() {}
        override fun onInitFinished() {}
        override fun onInitAppStateChanged(state: InitAppListener.State) {}

    }
