/*
 * Turns each BottomSheet request into content on the shared AppBottomSheetState, and passes the
 * user's answer to LicenseActionHandler as a LicenseScreenAction. Question sheets go through
 * confirm, which closes the sheet and then runs the action. Some answers open a follow-up sheet
 * instead, by calling handle again in a new coroutine: picking Demo leads to its confirmation, and
 * the promo offer can lead to registration. The PIN sheet also flips the PIN input flags on
 * LicenseScreenState.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.license.PromoLicenseModuleChips
import com.galnodex.datamobile.inventory.ui.presentation.license.showCloudRegistrationBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.license.showInputPinBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the sheets of the licence screen: work mode, certificate, cloud sign-in and registration,
 * and the confirmations of the cloud operations.
 */
class LicenseScreenBottomSheetHandler(
    private val screenState: LicenseScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
    private val settingsManager: SettingsManager,
) {
    /**
     * A plain lambda, so it can serve directly as a click callback; closing the sheet is launched
     * on coroutineScope rather than awaited.
     */
    private val hide: () -> Unit = { coroutineScope.launch { bottomSheetState.hide() } }

    /**
     * Suspends while the sheet is shown. Follow-up sheets reuse this same method with the same
     * actionHandler.
     */
    suspend fun handle(event: BottomSheet, actionHandler: LicenseActionHandler) {
        when (event) {
            BottomSheet.ShowSelectWorkMode -> {
                // The list holds every work mode, and the checked row is the current one; indexOf
                // finds it because entries holds all values.
                val modes = LicenseWorkMode.entries
                bottomSheetState.show(
                    AppBottomSheetState.Content.SelectFromFlowList(
                        bottomSheetData = mutableStateOf(BottomSheetData()),
                        checkedIndex = mutableStateOf(modes.indexOf(screenState.licenseWorkMode)),
                        isSearchEnabled = false,
                        title = resourcesProvider.getString(R.string.title_select_license_work_mode),
                        data = modes,
                        itemRepresentationProvider = { _, mode -> mode.stringValue(resourcesProvider) },
                        onSelect = { result ->
                            val mode = (result as? FlowListBottomSheetResult.Selected<LicenseWorkMode>)?.item
                            when {
                                // A result other than Selected gives a null mode. That, or picking
                                // the mode already in force, just closes the sheet and sends no
                                // change.
                                mode == null || mode == screenState.licenseWorkMode -> hide()
                                // Demo data replaces the work of the licence: asked first.
                                mode == LicenseWorkMode.Demo -> coroutineScope.launch {
                                    // The confirmation replaces this sheet without hiding it
                                    // first. For example, going from License to Demo asks first,
                                    // and only yes sends ChangeWorkMode(Demo).
                                    handle(BottomSheet.ShowConfirmEnableDemoWorkMode, actionHandler)
                                }

                                else -> {
                                    // Example: choosing License while in Demo closes the sheet and
                                    // sends ChangeWorkMode(License) without asking.
                                    hide()
                                    actionHandler.handle(LicenseScreenAction.ChangeWorkMode(mode))
                                }
                            }
                        },
                    )
                )
            }

            BottomSheet.ShowInputCertificate -> bottomSheetState.show(
                AppBottomSheetState.Content.EditText(
                    bottomSheetData = mutableStateOf(BottomSheetData()),
                    value = mutableStateOf(null),
                    title = resourcesProvider.getString(R.string.title_cloud_certificate),
                    placeholder = resourcesProvider.getString(R.string.placeholder_cloud_certificate),
                    positiveButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_activate)),
                    negativeButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
                    onSubmit = { certificate ->
                        if (certificate.isNotBlank()) {
                            // A blank entry leaves the sheet open and sends nothing. A kept entry
                            // is trimmed, so "  AB12 " is activated as "AB12".
                            hide()
                            actionHandler.handle(LicenseScreenAction.ActivateCertificate(certificate.trim()))
                        }
                    },
                    onNegativeClick = hide,
                )
            )

            BottomSheet.ShowInputPinCode -> {
                // Set before the sheet shows and cleared on commit or dismiss, so the state tells
                // whether PIN entry is open.
                screenState.updateIsCloudPinInput(true)
                // The camera scan button appears only when the device's soft scanner mode is
                // CAMERA. Its click sets the wait flag before the scan starts, and nothing here
                // clears that flag.
                showInputPinBottomSheet(
                    bottomSheetState = bottomSheetState,
                    resourcesProvider = resourcesProvider,
                    coroutineScope = coroutineScope,
                    isShowSoftScan = settingsManager.device.softScannerButtonMode == SoftScannerButtonMode.CAMERA,
                    onCommit = { pin ->
                        screenState.updateIsCloudPinInput(false)
                        actionHandler.handle(LicenseScreenAction.LoginByPinCode(pin))
                    },
                    onScanClick = {
                        screenState.updateIsWaitCloudPinScanFromCamera(true)
                        actionHandler.handle(LicenseScreenAction.ScanPinCodeByCamera)
                    },
                    onDismiss = { screenState.updateIsCloudPinInput(false) },
                )
            }

            // The entered e-mail goes straight to registration, which the view model follows with
            // trial activation.
            BottomSheet.ShowCloudRegistration -> showCloudRegistrationBottomSheet(
                bottomSheetState = bottomSheetState,
                resourcesProvider = resourcesProvider,
                coroutineScope = coroutineScope,
                onCommit = { email -> actionHandler.handle(LicenseScreenAction.RegisterInCloudAndActivateTrial(email)) },
            )

            // As with the other confirmations, nothing is sent unless the user picks the positive
            // button.
            BottomSheet.ShowConfirmUnbindLicense -> confirm(
                R.string.question_cloud_unbind_license, R.string.action_cloud_unbind_license,
            ) { actionHandler.handle(LicenseScreenAction.UnbindCloudLicense) }

            is BottomSheet.ShowPromoLicense -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.title_promo_license),
                    message = resourcesProvider.getString(R.string.subtitle_promo_license),
                    content = { PromoLicenseModuleChips(event.previewLicense)() },
                    leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_receive_promo_license)),
                    rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_later)),
                    onPositiveButtonClick = {
                        if (event.isRegisterOnConfirm) {
                            // Without a merchant id, the registration sheet replaces the offer and
                            // the trial follows registration. handle suspends, so it is launched
                            // on coroutineScope.
                            coroutineScope.launch { handle(BottomSheet.ShowCloudRegistration, actionHandler) }
                        } else {
                            // With a merchant id stored, accepting the offer activates the trial
                            // at once.
                            hide()
                            actionHandler.handle(LicenseScreenAction.ActivateTrialLicense)
                        }
                    },
                    onNegativeButtonClick = hide,
                )
            )

            is BottomSheet.ShowRequestBindLicenseAfterActivateCertificate -> confirm(
                R.string.question_cloud_bind_license, R.string.action_cloud_bind_license,
            ) { actionHandler.handle(LicenseScreenAction.BindCloudLicense(event.certificate)) }

            // Deleting the cloud account runs only after this question is answered yes.
            BottomSheet.ShowConfirmDeleteCloudUserAccount -> confirm(
                R.string.question_cloud_delete_account, R.string.action_delete,
            ) { actionHandler.handle(LicenseScreenAction.DeleteCloudUserAccount) }

            // Reached from the work mode list when Demo is picked; yes sends the Demo change.
            BottomSheet.ShowConfirmEnableDemoWorkMode -> confirm(
                R.string.question_enable_demo_work_mode, R.string.action_yes,
            ) { actionHandler.handle(LicenseScreenAction.ChangeWorkMode(LicenseWorkMode.Demo)) }

            // Signing out of the cloud needs a yes first.
            BottomSheet.ShowConfirmExitFromCloud -> confirm(
                R.string.question_cloud_exit, R.string.action_cloud_exit,
            ) { actionHandler.handle(LicenseScreenAction.LogoutCloud) }

            // A notice with one close button and no action.
            BottomSheet.ShowLicenseWarning -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.title_other_license),
                    message = resourcesProvider.getString(R.string.state_license_not_installed),
                    leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                    onPositiveButtonClick = hide,
                )
            )
        }
    }

    /** A yes/no question: [onConfirm] runs after the sheet is closed by "yes". */
    private suspend fun confirm(question: Int, positive: Int, onConfirm: () -> Unit) {
        // Every question uses the same title, and question and positive are string resource ids.
        // Hiding is launched before onConfirm runs, so the action starts while the sheet is still
        // closing.
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = resourcesProvider.getString(R.string.title_other_license),
                question = resourcesProvider.getString(question),
                leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(positive)),
                rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
                onPositiveButtonClick = {
                    hide()
                    onConfirm()
                },
                onNegativeButtonClick = hide,
            )
        )
    }
}

/**
 * remember has no keys, so the handler keeps the first screen state, sheet state, scope and
 * settings it was given.
 */
@Composable
fun rememberLicenseScreenBottomSheetHandler(
    screenState: LicenseScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    settingsManager: SettingsManager,
): LicenseScreenBottomSheetHandler = remember {
    LicenseScreenBottomSheetHandler(screenState, resourcesProvider, bottomSheetState, coroutineScope, settingsManager)
}
