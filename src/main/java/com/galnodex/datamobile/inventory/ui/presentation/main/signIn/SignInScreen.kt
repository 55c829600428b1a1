/*
 * Builds the sign-in screen in Compose and wires its handlers to the view model, the activity
 * event bus and the bottom sheet. SignInScreen creates the handlers, starts four once-only effects
 * and provides the action handler through a composition local. The nested composables read that
 * handler to turn taps into SignInScreenAction values. The view model's events come back through
 * the view-model event handler, which is given the action and notification handlers. Barcode scans
 * from the activity bus go through onBarcodeScanned, which uses a scan as a cloud PIN while one is
 * awaited and otherwise forwards it to the view model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.RoundButton
import com.galnodex.component.ui.element.text.AppText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalLicenseProvider
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.SignInActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.rememberSignInActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.rememberSignInNotificationEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.rememberSignInScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.rememberSignInViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Static local, so reading it anywhere outside ActionHandlerScreen's provider throws the error
 * below; Content, LanguageButton and SignInContentViewData all depend on being composed inside
 * that provider.
 */
private val LocalSignInActionHandler =
    staticCompositionLocalOf<SignInActionHandler> { error("SignInActionHandler is not provided") }

/**
 * The default state starts in LOADING with the language from the settings manager, so only the
 * background is drawn until something moves contentState to USUAL.
 */
@Composable
fun SignInScreen(
    bus: ActivityEventBus = LocalActivityEventBus.current,
    model: SignInViewModel = getViewModel { parametersOf(bus) },
    state: SignInScreenState = rememberSignInScreenState(
        SignInScreenState.ContentState.LOADING,
        language = LocalSettingsManager.current.language.language
    )
) {
    // region COMPOSITIONS
    val activityBus = LocalActivityEventBus.current
    // These composition locals are read once per recomposition and passed to the handlers, so the
    // handlers work on the same shared screen, toolbar and sheet objects as the rest of the
    // activity.
    val screenState = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val navigator = LocalNavigator.current
    val ctx = LocalContext.current
    val bottomSheetState = LocalBottomSheetState.current
    val resourcesProvider = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val activity = LocalActivity.current
    val settingsManager = LocalSettingsManager.current
    // Scope tied to this composable; coroutines launched from it, such as the bottom sheet work
    // below, are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // region COMPOSITIONS: HANDLERS
    val screenBottomSheetHandler = rememberSignInScreenBottomSheetHandler(
        state = state,
        bottomSheetState = bottomSheetState,
        resourcesProvider = resourcesProvider,
        coroutineScope = coroutineScope,
        settingsManager = settingsManager
    )
    // The action handler cannot show a sheet itself; it hands the sheet event and itself to the
    // bottom sheet handler, whose handle call runs inside a coroutine launched from the screen's
    // scope.
    val actionHandler = rememberSignInActionHandler(
        ctx = ctx,
        navigator = navigator,
        model = model,
        activity = activity,
        onShowBottomSheet = { handler, event ->
            coroutineScope.launch {
                screenBottomSheetHandler.handle(event, handler)
            }
        }
    )
    // Needs both the action handler and the notification handler at collect time, so it is created
    // after them and used only inside the effect below.
    val viewModelEventHandler = rememberSignInViewModelEventHandler(
        state = state,
        bus = bus,
    )
    val notificationEventHandler = rememberSignInNotificationEventHandler(
        bus = notificationBus,
        resourcesProvider = resourcesProvider,
        bottomSheetState = bottomSheetState
    )
    // endregion COMPOSITIONS: HANDLERS

    // endregion COMPOSITIONS

    // region EFFECTS
    LaunchedEffect(Unit) {
        // The sign-in screen hides the floating indicators, the soft floating scan button and the
        // toolbar, and turns off the screen-level scanning flag; scans are still handled by the
        // activity bus collector below.
        screenState.hasFloatingIndicators = false
        screenState.hasSoftFloatingScanButton = false
        screenState.canScan = false
        toolbarState.visible = false
    }

    LaunchedEffect(Unit) {
        // Collects for as long as the screen stays composed; each event from the view model is
        // dispatched with the action and notification handlers, which lets view-model events
        // trigger screen actions.
        model.eventFlow.collect { event ->
            viewModelEventHandler.handle(event, actionHandler, notificationEventHandler)
        }
    }

    LaunchedEffect(Unit) {
        // Scans are read from the composition-local activity bus, and every other event type on
        // that bus is ignored here.
        activityBus.eventFlow.collect { event ->
            if (event is ActivityEvent.BarcodeScanned) {
                onBarcodeScanned(event.barcodeArgs, model, state, bottomSheetState)
            }
        }
    }

    LaunchedEffect(Unit) {
        // Init is sent from its own effect, declared after the two collectors, so their coroutines
        // are launched first.
        actionHandler.handle(SignInScreenAction.Init)
    }
    // endregion EFFECTS

    // region CONTENT
    ActionHandlerScreen(LocalSignInActionHandler provides actionHandler) {
        // Everything drawn inside this block can read actionHandler through
        // LocalSignInActionHandler.
        SignInContentViewData(state)
    }
    // endregion CONTENT
}

// While a cloud PIN is awaited, the scanned code is used as that PIN
internal suspend fun onBarcodeScanned(
    barcodeData: BarcodeData,
    viewModel: SignInViewModel,
    screenState: SignInScreenState,
    bottomSheetState: AppBottomSheetState
) {
    // Either flag is enough to take the PIN path; for example, isCloudPinInput true and
    // isWaitCloudPinScanFromCamera false still uses the scan as the PIN.
    if (!screenState.isCloudPinInput && !screenState.isWaitCloudPinScanFromCamera) {
        viewModel.onBarcodeScanned(barcodeData)
        return
    }
    // Both flags are cleared before the PIN is used, so the state no longer reports a pending
    // cloud PIN once the login call starts.
    screenState.updateIsCloudPinInput(false)
    screenState.updateIsWaitCloudPinScanFromCamera(false)
    viewModel.loginByPinCodeAndActivateTrialLicense(barcodeData.value)
    // hide suspends, which is why this function is suspend and is called from the collector's
    // coroutine.
    bottomSheetState.hide()
}

@Composable
private fun SignInContentViewData(state: SignInScreenState) {
    // Resolved here so the constraint layout below gets the handler as a parameter.
    val actionHandler = LocalSignInActionHandler.current

    // region UI
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Stretched with FillBounds to cover the whole box, and drawn in every content state,
        // including LOADING.
        Image(
            painter = painterResource(R.drawable.background_login_light),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // The form fades in only for USUAL; in any other content state only the background image
        // is shown.
        AnimatedVisibility(
            visible = state.contentState == SignInScreenState.ContentState.USUAL,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                // Three references are created here so one constraints block can position the
                // logo, user and content parts relative to each other.
                val (logoRef, userRef, contentRef) = createRefs()
                SignInContentConstraints(
                    state = state,
                    actionHandler = actionHandler,
                    logoRef = logoRef,
                    userRef = userRef,
                    contentRef = contentRef,
                )
            }
        }
    }
    // endregion UI
}

//region COMMON ELEMENTS
@Composable
internal fun Content(modifier: Modifier, state: SignInScreenState) {
    // region DATA
    val actionHandler = LocalSignInActionHandler.current
    // endregion DATA

    // region UI
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The logo takes 180 dp of height, of which the bottom 36 dp is padding that separates it
        // from the user row.
        Logo(modifier = Modifier
            .fillMaxWidth()
            .height(180.dp)
            .padding(bottom = 36.dp))

        // The user row is shown only while canSelectUser is true; the 16 dp bottom padding sits on
        // the AnimatedVisibility, so the gap collapses with the row.
        AnimatedVisibility(
            visible = state.canSelectUser,
            modifier = Modifier.padding(bottom = 16.dp)
        ) {
            // With no selected user the spinner shows an empty name instead of null.
            UserName(
                modifier = Modifier,
                userName = state.selectedUser?.name ?: "",
                onSelectUserClick = { actionHandler.handle(SignInScreenAction.ShowSelectUser) }
            )
        }

        // Sign in is enabled only when a user is selected; the click lambda still checks
        // selectedUser with let, so a click without a user does nothing.
        SignInAndScanner(
            modifier = Modifier.fillMaxWidth(),
            isEnabledSignIn = state.selectedUser != null,
            onSignClicked = {
                state.selectedUser?.let { user ->
                    val password = state.password
                    // A user with a password must enter it before signing in
                    when {
                        // Example: entered password null and user.password "1234" asks for the
                        // password; a user with a null or empty password signs in with
                        // SignIn(user, null).
                        password.isNullOrEmpty() && !user.password.isNullOrEmpty() -> {
                            actionHandler.handle(SignInScreenAction.InputUserPassword.ForSignIn)
                        }

                        else -> {
                            // A non-empty entered password is passed through unchanged here; this
                            // composable does not compare it with user.password.
                            actionHandler.handle(SignInScreenAction.SignIn(user, password))
                        }
                    }

                }
            },
            onScannerClicked = { actionHandler.handle(SignInScreenAction.RequestOpenPhotoScanner) }
        )
    }
    // endregion UI
}


//region LANGUAGE
@Composable
private fun LanguageButton(modifier: Modifier, currentLanguage: Language) {
    // Reads the handler from the composition local, so this button works only inside
    // ActionHandlerScreen.
    val actionHandler = LocalSignInActionHandler.current

    // Shows the language's short code from stringCodeValue in a 42 dp round button, and a tap asks
    // for the language picker.
    RoundButton(
        modifier = modifier.size(42.dp),
        text = currentLanguage.stringCodeValue(),
        fontSize = AppTheme.typography.h4.fontSize,
        contentColor = Color.White,
        backgroundColor = AppTheme.colors.element.primaryVariant,
        onClick = { actionHandler.handle(SignInScreenAction.ShowSelectLanguage) }
    )
}
//endregion

//region LOGO
@Composable
fun Logo(modifier: Modifier) {
    // ContentScale.Inside scales the drawable down to fit the given bounds but never enlarges it.
    Image(
        painter = painterResource(R.drawable.ic_logo_login),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Inside
    )
}
//endregion

//region USER NAME
@Composable
private fun UserName(
    modifier: Modifier,
    userName: String,
    onSelectUserClick: () -> Unit
) {
    // Thin wrapper that centers the spinner; the caller's modifier sets width and placement.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        UserNameSpinner(
            modifier = Modifier.fillMaxWidth(),
            username = userName,
            onClicked = onSelectUserClick
        )

    }
}
//endregion

//region USER SPINNER
@Composable
internal fun UserNameSpinner(modifier: Modifier, username: String, onClicked: () -> Unit) {
    // The white rounded background is drawn on the box, and the clickable row sits inside it.
    Box(
        modifier = modifier
            .background(Color.White, AppTheme.shapes.large),
        contentAlignment = Alignment.CenterEnd
    ) {
        // clickable comes before padding, so the whole row, padding included, is the touch target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClicked)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name all width not used by the icon, so a long name cannot push
            // the indicator out of the row.
            AppText(
                text = username,
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.h5,
                color = AppTheme.colors.element.primaryVariant
            )
            Icon(
                painterResource(R.drawable.icon_list_indicator),
                modifier = Modifier
                    .height(16.dp)
                    .padding(horizontal = 4.dp),
                tint = AppTheme.colors.element.primaryVariant,
                contentDescription = null
            )
        }

    }
}
//endregion

//region SIGN IN & SCANNER
@Composable
internal fun SignInAndScanner(
    modifier: Modifier,
    isEnabledSignIn: Boolean,
    onSignClicked: () -> Unit,
    onScannerClicked: () -> Unit
) {
    // region DATA
    val resourcesProvider = LocalResources.current
    // Settings and license state are read at composition time; a change in them shows or hides the
    // scanner only if it causes recomposition.
    val settingsManager = LocalSettingsManager.current
    val licenseProvider = LocalLicenseProvider.current
    // endregion DATA

    // region UI
    ConstraintLayout(modifier = modifier) {
        // Two references: the sign-in button's constraints are defined relative to scannerRef.
        val (signInRef, scannerRef) = createRefs()

        AppButton(
            modifier = Modifier.constrainAs(signInRef) {
                // The sign-in button's position depends on scannerRef, which stays in the layout
                // (the box below) even while the scanner button is hidden.
                signInConstraints(scannerRef)
            },
            text = resourcesProvider.getString(R.string.action_login),
            enabled = isEnabledSignIn,
            style = AppTheme.style.button.orange(),
            onClick = onSignClicked
        )

        // The scanner button is hidden in demo mode and when the soft scanner button mode is NONE.
        // A hidden AnimatedVisibility lays out nothing, so the box holds scannerRef's place.
        Box(modifier = Modifier.constrainAs(scannerRef) { scannerConstraints() }) {
        // Example: demo mode false and softScannerButtonMode other than NONE shows the button;
        // demo mode true hides it whatever the mode is.
        AnimatedVisibility(
            visible = !licenseProvider.isDemoMode
                    && settingsManager.device.softScannerButtonMode != SoftScannerButtonMode.NONE,
        ) {
            // Always enabled here; visibility alone decides whether the scanner can be used.
            ScanButton(
                modifier = Modifier,
                enabled = true,
                iconId = R.drawable.icon_scanner,
                onClick = onScannerClicked
            )
        }
        }
    }
    // endregion UI
}

//endregion

//region BUTTONS
@Composable
internal fun ScanButton(
    modifier: Modifier,
    enabled: Boolean = true,
    @DrawableRes iconId: Int,
    onClick: () -> Unit
) {
    // A 42 dp round icon button with 8 dp inner padding, wrapped in a box so the caller's modifier
    // sizes and places it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        RoundButton(
            modifier = Modifier.size(42.dp),
            text = null,
            icon = iconId,
            contentColor = Color.Unspecified,
            backgroundColor = Color.White,
            enabled = enabled,
            onClick = onClick,
            padding = PaddingValues(8.dp)
        )
    }
}
//endregion

//region HEADER
@Composable
internal fun HeaderContent(modifier: Modifier, state: SignInScreenState) {
    // Laid out as a row with the language button at the start and a weighted spacer taking the
    // rest.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The language button and its 16 dp trailing spacer sit inside the same
        // AnimatedVisibility, so hiding the button also removes the gap.
        AnimatedVisibility(
            visible = state.isShowLanguageButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                LanguageButton(modifier = Modifier, currentLanguage = state.language)
                Spacer(modifier = Modifier.width(16.dp))
            }
        }

        // weight(1f) fills the remaining width, which keeps the language button at the start edge.
        Spacer(modifier = Modifier.weight(1f))
    }
}
//endregion

//region FOOTER

@Composable
internal fun FooterContent(
    modifier: Modifier,
    onLicenseClicked: () -> Unit,
    onSettingsClicked: () -> Unit,
    isSettingsClickEnabled: Boolean
) {
    // Two references, one for the license button and one for the settings button; their placement
    // comes from licenseConstraints and settingsConstraints.
    ConstraintLayout(modifier = modifier) {
        val (licenseRef, settingsRef) = createRefs()

        // The license button uses RoundButtonIcon's default enabled value of true, and only the
        // settings button follows isSettingsClickEnabled.
        RoundButtonIcon(
            modifier = Modifier.constrainAs(licenseRef) {
                licenseConstraints()
            },
            iconId = R.drawable.icon_login_license,
            title = LocalResources.current.getString(R.string.title_other_license),
            onClick = onLicenseClicked
        )

        // When isSettingsClickEnabled is false, the button is disabled and its title switches to
        // the hint color.
        RoundButtonIcon(
            modifier = Modifier.constrainAs(settingsRef) {
                settingsConstraints()
            },
            enabled = isSettingsClickEnabled,
            iconId = R.drawable.icon_login_settings,
            title = LocalResources.current.getString(R.string.title_settings),
            onClick = onSettingsClicked
        )
    }
}

/** A round icon button with its word [title] below it, greyed while not [enabled]. */
@Composable
private fun RoundButtonIcon(
    modifier: Modifier,
    enabled: Boolean = true,
    @DrawableRes iconId: Int,
    title: String,
    onClick: () -> Unit
) {
    // Icon and title are centered on each other in a column, so the title sits under the 42 dp
    // button.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        RoundButton(
            modifier = Modifier.size(42.dp),
            text = null,
            icon = iconId,
            contentColor = Color.Unspecified,
            backgroundColor = Color.White,
            enabled = enabled,
            onClick = onClick,
            padding = PaddingValues(8.dp)
        )
        AppText(
            text = title,
            style = AppTheme.typography.caption,
            color = if (enabled) AppTheme.colors.caption else AppTheme.colors.hint,
        )
    }
}
//endregion FOOTER

//region PREVIEW
@Preview(locale = "en", uiMode = UI_MODE_NIGHT_NO, showSystemUi = true)
@Composable
private fun SignInScreenPreview() {
    AppThemePreview {

    }
}

/**
 * View model for previews: every override has an empty body, so any action a preview triggers
 * returns without effect.
 */
internal fun getPreviewViewModel() = object : SignInViewModel() {
    override fun init() {
    }

    override fun changeLanguage(context: Context, language: Language) {
    }

    override fun signIn(user: User, password: String?) {
    }

    override fun onBarcodeScanned(barcodeData: BarcodeData) {
    }

    override fun requestOpenPhotoScanner() {
    }

    override fun requestOpenSettings(user: User, password: String?) {
    }

    override fun checkLicenseState() {
    }

    override fun copyDeviceIdToClipboard() {
    }

    override fun performNextStep() {
    }

    override fun enableLicenseByFileAfterMigration() {
    }

    override fun enableLicenseByFileFromDemo() {
    }

    override fun activateTrialLicense() {
    }

    override fun registerInCloudAndActivateTrial(email: String) {
    }

    // Takes a nullable PIN, the same method onBarcodeScanned calls with the scanned value.
    override fun loginByPinCodeAndActivateTrialLicense(pinCode: String?) {
    }

    // Last override; like the others, it does nothing, so previews never reach real sign-in or
    // license logic.
    override fun doNotRemindToCheckPromoLicense() {
    }
}

@Preview(uiMode = UI_MODE_NIGHT_YES, showBackground = true)
@Composable
private fun SignInAndScannerPreview() {
    AppThemePreview {

    }
}

@Preview(uiMode = UI_MODE_NIGHT_YES, showBackground = true)
@Composable
private fun LicenseSettingsPreview() {
    AppThemePreview {

    }
}

@Preview(uiMode = UI_MODE_NIGHT_YES, showBackground = true)
@Composable
private fun UserNameSpinnerPreview() {
    AppThemePreview {

    }
}

@Preview(uiMode = UI_MODE_NIGHT_YES, showBackground = true)
@Composable
private fun LogoPreview() {
    AppThemePreview {

    }
}
//endregion PREVIEW
