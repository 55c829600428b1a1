/*
 * Builds and shows the content for each BottomSheet event on one shared ContentBottomSheetState.
 * It reads the users, the selected user and the language from SignInScreenState. It writes choices
 * back either into that state or as actions to the SignInActionHandler passed with each event. The
 * hide lambda launches bottomSheetState.hide on the stored scope, so plain callbacks can close the
 * sheet and then send their action. The migration, demo licence, promo and PIN prompts end their
 * close or decline paths with PerformNextStep. Their accepting paths send the matching licence or
 * login action instead.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.switch_.AppSwitch
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.theme.LocalAppInstallSourceDetector
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.base.view.changeLogSheetContent
import com.galnodex.datamobile.inventory.ui.presentation.license.LicenseInfo
import com.galnodex.datamobile.inventory.ui.presentation.license.LicenseMainInfo
import com.galnodex.datamobile.inventory.ui.presentation.license.PromoLicenseCloseAction
import com.galnodex.datamobile.inventory.ui.presentation.license.PromoLicenseModuleChips
import com.galnodex.datamobile.inventory.ui.presentation.license.showCloudRegistrationBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.license.showInputPinBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration.InventoryMigrationBottomSheetContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the sheets of the sign-in screen: user, password, language, licence and the prompts of
 * the queue shown before sign-in.
 */
class SignInScreenBottomSheetHandler(
    private val state: SignInScreenState,
    private val bottomSheetState: ContentBottomSheetState,
    private val resourcesProvider: ResourcesProvider,
    private val coroutineScope: CoroutineScope,
    private val settingsManager: SettingsManager,
) {
    /**
     * Fire and forget: an action sent right after hide() runs without waiting for the sheet to
     * finish closing.
     */
    private val hide: () -> Unit = { coroutineScope.launch { bottomSheetState.hide() } }

    /**
     * Gets the handler that asked for the sheet, so every callback built here routes its result
     * back through it.
     */
    suspend fun handle(event: BottomSheet, actionHandler: SignInActionHandler) {
        when (event) {
            // indexOf gives -1 when the selected user is null or not in the list, and takeIf turns
            // that into null, so no row is checked. For example, users [A, B] with B selected
            // gives 1, and nothing selected gives null. Picking a user only changes the screen
            // state; no action is sent from here.
            BottomSheet.ShowSelectUser -> bottomSheetState.show(
                AppBottomSheetState.Content.SelectFromFlowList(
                    bottomSheetData = mutableStateOf(BottomSheetData()),
                    checkedIndex = mutableStateOf(state.users.indexOf(state.selectedUser).takeIf { it >= 0 }),
                    title = resourcesProvider.getString(R.string.title_select_user),
                    data = state.users,
                    itemRepresentationProvider = { _, user -> user.name },
                    onSelect = { result ->
                        hide()
                        if (result is FlowListBottomSheetResult.Selected<User>) state.changeUser(result.item)
                    },
                )
            )

            BottomSheet.ShowSelectLanguage -> {
                // Lists the Language entries in declaration order, so the checked index is the
                // position of the current language. Search is off, and each row shows the
                // language's string code.
                val languages = Language.entries
                bottomSheetState.show(
                    AppBottomSheetState.Content.SelectFromFlowList(
                        bottomSheetData = mutableStateOf(BottomSheetData()),
                        checkedIndex = mutableStateOf(languages.indexOf(state.language)),
                        isSearchEnabled = false,
                        title = resourcesProvider.getString(R.string.title_select_language),
                        data = languages,
                        itemRepresentationProvider = { _, language -> language.stringCodeValue() },
                        onSelect = { result ->
                            hide()
                            if (result is FlowListBottomSheetResult.Selected<Language> && result.item != state.language) {
                                // Only a different language sends ChangeLanguage; picking the
                                // current one just closes the sheet.
                                actionHandler.handle(SignInScreenAction.ChangeLanguage(result.item))
                            }
                        },
                    )
                )
            }

            // Both password variants share showInputPassword and differ only in the action sent
            // with the user and the typed password.
            BottomSheet.InputPasswordForSignIn -> showInputPassword { user, password ->
                actionHandler.handle(SignInScreenAction.SignIn(user, password))
            }

            BottomSheet.InputPasswordForSettings -> showInputPassword { user, password ->
                actionHandler.handle(SignInScreenAction.RequestOpenSettings(user, password))
            }

            is BottomSheet.ShowLicenseInfo -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.title_welcome_license),
                    content = {
                        val licensing = event.licensing
                        LicenseMainInfo(
                            deviceId = licensing.deviceId,
                            licenseWorkMode = licensing.licenseWorkMode,
                            license = licensing.license,
                            merchantId = licensing.merchantId,
                            appInstallSource = LocalAppInstallSourceDetector.current.source,
                            onCopyDeviceIdToClipboardClick = { actionHandler.handle(SignInScreenAction.CopyDeviceId) },
                            onExitCloudClick = null,
                            onDeleteCloudClick = null,
                            canDeleteCloudUserAccount = false,
                        )
                        LicenseInfo(
                            licenseWorkMode = licensing.licenseWorkMode,
                            isBanned = licensing.isBanned,
                            license = licensing.license,
                        )
                    },
                    leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                    onPositiveButtonClick = hide,
                )
            )

            // Because isCancelable is false, the sheet ends only through its two callbacks.
            // Closing moves the prompt queue on. A finished migration sends the licence action
            // instead of PerformNextStep.
            BottomSheet.ShowMigrationDataFound -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom(isCancelable = false) {
                    InventoryMigrationBottomSheetContent(
                        onClose = {
                            hide()
                            actionHandler.handle(SignInScreenAction.PerformNextStep)
                        },
                        // The migrated data came with the old app's licence file: it is used now.
                        onMigrated = {
                            hide()
                            actionHandler.handle(SignInScreenAction.EnableLicenseByFileAfterMigration)
                        },
                    )
                }
            )

            // showCancel is false, so only Yes and No remain: Yes enables the licence file found
            // in demo mode, and No moves on with PerformNextStep.
            BottomSheet.ShowLicenseFileFoundOnDemo -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.title_license_file_found_on_demo),
                    question = resourcesProvider.getString(R.string.question_enable_license_by_file),
                    showCancel = false,
                    leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_yes)),
                    rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_no)),
                    onPositiveButtonClick = {
                        hide()
                        actionHandler.handle(SignInScreenAction.EnableLicenseByFileFromDemo)
                    },
                    onNegativeButtonClick = {
                        hide()
                        actionHandler.handle(SignInScreenAction.PerformNextStep)
                    },
                )
            )

            is BottomSheet.ShowPromoLicense -> showPromoLicense(event.license, event.needCheckMerchant, actionHandler)

            // isCloudPinInput is set true before the sheet opens and set false again on commit or
            // dismiss. The camera path does not reset it; it sets isWaitCloudPinScanFromCamera
            // instead, before the activity starts the scanner. The soft-scan button is offered
            // only when the device's soft scanner mode is CAMERA.
            BottomSheet.ShowInputPinCode -> {
                state.updateIsCloudPinInput(true)
                showInputPinBottomSheet(
                    bottomSheetState = bottomSheetState,
                    resourcesProvider = resourcesProvider,
                    coroutineScope = coroutineScope,
                    isShowSoftScan = settingsManager.device.softScannerButtonMode == SoftScannerButtonMode.CAMERA,
                    onCommit = { pin ->
                        state.updateIsCloudPinInput(false)
                        actionHandler.handle(SignInScreenAction.LoginByPinCode(pin))
                    },
                    onScanClick = {
                        state.updateIsWaitCloudPinScanFromCamera(true)
                        actionHandler.handle(SignInScreenAction.ScanPinCodeByCamera)
                    },
                    onDismiss = {
                        state.updateIsCloudPinInput(false)
                        actionHandler.handle(SignInScreenAction.PerformNextStep)
                    },
                )
            }

            // Sends the entered email to register in the cloud and activate the trial. When
            // needCheckMerchant is true, the promo sheet opens this sheet by calling handle
            // directly.
            BottomSheet.ShowCloudRegistration -> showCloudRegistrationBottomSheet(
                bottomSheetState = bottomSheetState,
                resourcesProvider = resourcesProvider,
                coroutineScope = coroutineScope,
                onCommit = { email -> actionHandler.handle(SignInScreenAction.RegisterInCloudAndActivateTrial(email)) },
            )

            // The changelog content gets no callbacks from here, so closing it sends no
            // PerformNextStep from this handler.
            BottomSheet.ShowChangelog -> bottomSheetState.show(AppBottomSheetState.Content.Usual(changeLogSheetContent))
        }
    }

    /** The selected user's password; a wrong one is refused by the sign-in itself. */
    private suspend fun showInputPassword(onCommit: (User, String) -> Unit) {
        // With no selected user no sheet opens, and the password action is dropped.
        val user = state.selectedUser ?: return
        // A fresh null value state is made for each opening. onSubmit pairs the typed text with
        // the user captured at opening, even if the selection changes in the meantime.
        bottomSheetState.show(
            AppBottomSheetState.Content.EditText(
                bottomSheetData = mutableStateOf(BottomSheetData()),
                value = mutableStateOf(null),
                title = resourcesProvider.getString(R.string.title_input_user_password, user.name),
                placeholder = resourcesProvider.getString(R.string.placeholder_password),
                keyboardType = KeyboardType.Password,
                positiveButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_login)),
                negativeButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
                onSubmit = { password ->
                    hide()
                    onCommit(user, password)
                },
                onNegativeClick = hide,
            )
        )
    }

    /**
     * The free trial offer: its modules, "get it" (with a cloud account made first when there is
     * none) and "later", which can be made "never ask again".
     */
    private suspend fun showPromoLicense(license: License, needCheckMerchant: Boolean, actionHandler: SignInActionHandler) {
        // Belongs to one opening only, so the never-ask switch starts off each time. It is handed
        // to PromoLicenseCloseAction together with the DoNotRemindPromoLicense callback.
        val isNeverAskState = mutableStateOf(false)
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = resourcesProvider.getString(R.string.title_promo_license),
                message = resourcesProvider.getString(R.string.subtitle_promo_license),
                showCancel = false,
                content = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // PromoLicenseModuleChips returns a composable lambda, which the trailing
                        // parentheses call here.
                        PromoLicenseModuleChips(license)()
                        AppSwitch(
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            title = resourcesProvider.getString(R.string.action_never_ask_promo_license),
                            checked = isNeverAskState.value,
                            onCheckedChange = { isNeverAskState.value = it },
                        )
                    }
                },
                leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_receive_promo_license)),
                rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_later)),
                onPositiveButtonClick = {
                    if (needCheckMerchant) {
                        // This path does not call hide. It opens the cloud registration sheet
                        // through handle, launched on the scope because handle is a suspend
                        // function.
                        coroutineScope.launch { handle(BottomSheet.ShowCloudRegistration, actionHandler) }
                    } else {
                        // With no merchant check, accepting activates the trial directly.
                        hide()
                        actionHandler.handle(SignInScreenAction.ActivateTrialLicense)
                    }
                },
                onNegativeButtonClick = PromoLicenseCloseAction(
                    isNeverAskState = isNeverAskState,
                    doNotRemindToCheckClick = { actionHandler.handle(SignInScreenAction.DoNotRemindPromoLicense) },
                    onCloseBottomSheet = {
                        hide()
                        actionHandler.handle(SignInScreenAction.PerformNextStep)
                    },
                ),
            )
        )
    }
}

/**
 * Keyless remember: the handler keeps the first state, sheet state, scope and settings manager for
 * the lifetime of the composition.
 */
@Composable
fun rememberSignInScreenBottomSheetHandler(
    state: SignInScreenState,
    bottomSheetState: ContentBottomSheetState,
    resourcesProvider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    settingsManager: SettingsManager,
): SignInScreenBottomSheetHandler = remember {
    SignInScreenBottomSheetHandler(state, bottomSheetState, resourcesProvider, coroutineScope, settingsManager)
}
