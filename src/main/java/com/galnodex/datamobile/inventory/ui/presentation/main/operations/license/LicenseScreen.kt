/*
 * Shows the licence screen and connects it to its handlers. The state, view model and the four
 * handlers are built once. The action handler sends its bottom-sheet events to the sheet handler
 * in the screen's coroutine scope. Four LaunchedEffect(Unit) blocks set up the screen and toolbar,
 * collect view model events, collect activity events and send Init. The content reads the action
 * handler from LocalLicenseActionHandler, which ActionHandlerScreen provides. The footer and the
 * toolbar row change with the work mode and the cloud account. A scan is used only while the cloud
 * PIN is expected.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalLicenseProvider
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.rememberLicenseActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.rememberLicenseScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.rememberLicenseScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.rememberLicenseViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * There is no default handler: reading this local outside ActionHandlerScreen throws with the
 * message given here.
 */
private val LocalLicenseActionHandler =
    staticCompositionLocalOf<LicenseActionHandler> { error("LicenseActionHandler is not provided") }

/**
 * Others → Licence: the device ID, the licence in force (work mode, modules, expiry) and the cloud
 * account. The view model gets the activity bus as its parameter.
 */
@Composable
fun LicenseScreen(
    bus: ActivityEventBus = LocalActivityEventBus.current,
    viewModel: LicenseViewModel = koinViewModel { parametersOf(bus) },
    state: LicenseScreenState = rememberLicenseScreenState(
        LocalLicenseProvider.current.license(),
        LocalSettingsManager.current.license.workMode,
    ),
) {
    val resources = LocalResources.current
    val toolbarState = LocalToolbarState.current
    val screenState = LocalScreenState.current
    val bottomSheetState = LocalBottomSheetState.current
    val notificationBus = LocalNotificationBus.current
    val activityEventBus = LocalActivityEventBus.current
    val activity = LocalActivity.current
    val settingsManager = LocalSettingsManager.current
    val coroutineScope = rememberCoroutineScope()

    // The sheet handler is built first, because the action handler's callback below calls it.
    val bottomSheetHandler = rememberLicenseScreenBottomSheetHandler(
        state, resources, bottomSheetState, coroutineScope, settingsManager
    )
    // Sheet handling is launched, not awaited, so handling an action never waits for a sheet to
    // close; the callback also passes the handler so the sheet can send actions back.
    val actionHandler = rememberLicenseActionHandler(viewModel, activity) { handler, event ->
        coroutineScope.launch { bottomSheetHandler.handle(event, handler) }
    }
    val viewModelEventHandler = rememberLicenseViewModelEventHandler(state)
    val notificationHandler = rememberLicenseScreenNotificationHandler(notificationBus, resources)

    LaunchedEffect(Unit) {
        // Scans are taken as the cloud PIN code while it is asked for.
        screenState.canScan = true
        // The scan button is hidden even though scans are accepted.
        screenState.hasSoftFloatingScanButton = false
        toolbarState.title = resources.getString(R.string.title_other_license)
        toolbarState.visible = true
        // The toolbar row gets the state and two wrappers around the action handler, used as its
        // work-mode and certificate clicks.
        toolbarState.withAdditional {
            ToolbarAdditional(
                state,
                ShowSelectWorkModeLambda(actionHandler),
                ShowInputCertificateLambda(actionHandler),
            )
        }
    }
    LaunchedEffect(Unit) {
        // View model events are split by the collector among the event, action and notification
        // handlers.
        viewModel.eventFlow.collect(LicenseScreenEventCollector(viewModelEventHandler, actionHandler, notificationHandler))
    }
    LaunchedEffect(Unit) {
        // Activity-level events are collected with the state, action handler and sheet state, and
        // stop when the screen leaves the composition.
        activityEventBus.eventFlow.collect(LicenseScreenActivityEventCollector(state, actionHandler, bottomSheetState))
    }
    LaunchedEffect(Unit) {
        // Init is sent once, when the screen enters the composition.
        actionHandler.handle(LicenseScreenAction.Init)
    }

    // Provides the handler so that LicenseScreenContent and Footer can read it without passing it
    // down.
    ActionHandlerScreen(LocalLicenseActionHandler provides actionHandler) {
        LicenseScreenContent(state)
    }
}

@Composable
private fun LicenseScreenContent(state: LicenseScreenState) {
    val actionHandler = LocalLicenseActionHandler.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values())
    ) {
        // Two parts: a scrolling data column placed against the footer, and the footer column
        // itself.
        val (dataRef, footerRef) = createRefs()
        Column(
            modifier = Modifier
                .constrainAs(dataRef, DataContentTopConstraint(footerRef))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            AppCard(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // The call returns content that is then run inside this Column's scope through
                    // (this).
                    LicenseMainInfoContent(
                        screenState = state,
                        licenseWorkMode = state.licenseWorkMode,
                        license = state.license,
                        merchantId = state.merchantId,
                        canDeleteCloudUserAccount = state.canDeleteCloudUserAccount,
                        actionHandler = actionHandler,
                    )(this)
                }
            }
            AppCard(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    LicenseInfoCardContent(
                        licenseWorkMode = state.licenseWorkMode,
                        isBanned = state.isBanned,
                        license = state.license,
                        isCanUnbindLicense = state.isCanUnbindLicense,
                        onUnbindCloudLicense = { actionHandler.handle(LicenseScreenAction.ShowConfirmUnbindLicense) },
                    )(this)
                }
            }
        }
        Column(
            modifier = Modifier.constrainAs(footerRef, DataContentBottomConstraint),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Footer(state)
        }
    }
}

/** The cloud account buttons: sign in or register without one, reload the licence with one. */
@Composable
private fun Footer(state: LicenseScreenState) {
    val resources = LocalResources.current
    val actionHandler = LocalLicenseActionHandler.current
    // In Demo mode no cloud buttons are shown.
    if (state.licenseWorkMode == LicenseWorkMode.Demo) return
    // A null or empty merchant id counts as having no cloud account, so sign-in by PIN code and
    // registration are offered; otherwise only reloading the licence from the cloud is.
    if (state.merchantId.isNullOrEmpty()) {
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = resources.getString(R.string.action_cloud_sign_in),
            style = AppTheme.style.button.primaryFilled(),
            onClick = { actionHandler.handle(LicenseScreenAction.ShowInputPinCode) }
        )
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = resources.getString(R.string.action_cloud_register),
            style = AppTheme.style.button.outlined(),
            onClick = { actionHandler.handle(LicenseScreenAction.ShowCloudRegistration) }
        )
    } else {
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = resources.getString(R.string.action_cloud_reload_license),
            style = AppTheme.style.button.primaryFilled(),
            onClick = { actionHandler.handle(LicenseScreenAction.LoadLicenseFromCloud) }
        )
    }
}

/**
 * Under the toolbar: the work mode (tap to change it) and the certificate input.
 */
@Composable
internal fun ToolbarAdditional(
    state: LicenseScreenState,
    onSelectWorkMode: () -> Unit,
    onInputCertificate: () -> Unit,
) {
    val resources = LocalResources.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Both buttons have weight 1, so they share the row equally when the certificate button is
        // shown; without it, the work-mode button takes the whole row.
        AppButton(
            modifier = Modifier.weight(1f),
            text = state.licenseWorkMode.stringValue(resources),
            style = AppTheme.style.button.outlined(),
            onClick = onSelectWorkMode
        )
        // The certificate input is offered only in License mode.
        if (state.licenseWorkMode == LicenseWorkMode.License) {
            AppButton(
                modifier = Modifier.weight(1f),
                text = resources.getString(R.string.action_cloud_certificate),
                style = AppTheme.style.button.outlined(),
                onClick = onInputCertificate
            )
        }
    }
}

/**
 * A scan is the cloud PIN code while the PIN is asked for (typed or awaited from the camera);
 * otherwise it is not used here.
 */
internal fun String.onBarcodeScanned(screenState: LicenseScreenState, actionHandler: LicenseActionHandler) {
    // An empty scan is ignored, and so is any scan while neither PIN typing nor a camera PIN scan
    // is awaited.
    if (isEmpty() || (!screenState.isCloudPinInput && !screenState.isWaitCloudPinScanFromCamera)) return
    // Both flags are cleared before the login, so a second scan arriving after this one is ignored
    // and does not send a second login.
    screenState.updateIsCloudPinInput(false)
    screenState.updateIsWaitCloudPinScanFromCamera(false)
    actionHandler.handle(LicenseScreenAction.LoginByPinCode(this))
}

/**
 * Each read builds a new state with no licence and License mode.
 */
internal val previewScreenState: LicenseScreenState
    get() = LicenseScreenStateImpl(License.getNone(), LicenseWorkMode.License)

/** Does nothing: the preview runs no licence operation. */
internal val previewViewModel: LicenseViewModel
    get() = object : LicenseViewModel() {
        override fun init() {}
        override fun copyDeviceIdToClipboard() {}
        override fun changeWorkMode(workMode: LicenseWorkMode) {}
        override fun activateCertificate(certificate: String) {}
        override fun bindCloudLicense(certificate: String) {}
        override fun unbindCloudLicenseAndReload() {}
        override fun loadLicenseFromCloud() {}
        override fun loginByPinCode(pinCode: String) {}
        override fun registerInCloudAndActivateTrial(email: String) {}
        override fun activateTrialLicense() {}
        override fun logoutFromCloud() {}
        override fun deleteCloudUserAccount() {}
    }
