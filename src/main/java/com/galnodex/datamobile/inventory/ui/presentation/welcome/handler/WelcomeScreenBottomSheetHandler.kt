/*
 * Shows the three welcome sheets on a shared AppBottomSheetState. Every user choice is turned into
 * a WelcomeScreenAction and passed to the given WelcomeActionHandler, which calls the view model.
 * The language list is built here. The cloud registration and PIN sheets come from license screen
 * helpers, and the PIN sheet keeps the PIN input flag in WelcomeScreenState in step.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode
import com.galnodex.datamobile.inventory.ui.presentation.license.showCloudRegistrationBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.license.showInputPinBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the sheets of the welcome pages: language, cloud registration and cloud PIN sign-in.
 */
class WelcomeScreenBottomSheetHandler(
    private val screenState: WelcomeScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
    private val settingsManager: SettingsManager,
) {
    suspend fun handle(event: WelcomeScreenEvent.BottomSheet, actionHandler: WelcomeActionHandler) {
        when (event) {
            WelcomeScreenEvent.BottomSheet.ShowSelectLanguage -> {
                // Every Language entry is listed in declaration order. checkedIndex is the
                // position of the current language, and indexOf gives -1 if that language is not
                // in the list.
                val languages = Language.entries
                // Any result hides the sheet in its own coroutine. ChangeLanguage is sent only for
                // a Selected result that differs from the current language, so picking the current
                // one again just closes the sheet.
                bottomSheetState.show(
                    AppBottomSheetState.Content.SelectFromFlowList(
                        bottomSheetData = mutableStateOf(BottomSheetData()),
                        checkedIndex = mutableStateOf(languages.indexOf(screenState.language)),
                        isSearchEnabled = false,
                        title = resourcesProvider.getString(R.string.title_select_language),
                        data = languages,
                        itemRepresentationProvider = { _, language -> language.stringCodeValue() },
                        onSelect = { result ->
                            coroutineScope.launch { bottomSheetState.hide() }
                            if (result is FlowListBottomSheetResult.Selected<Language> && result.item != screenState.language) {
                                actionHandler.handle(WelcomeScreenAction.ChangeLanguage(result.item))
                            }
                        },
                    )
                )
            }

            // A commit always goes to the register-and-trial action, so registering from this
            // sheet also tries to activate the trial.
            WelcomeScreenEvent.BottomSheet.ShowCloudRegistration -> showCloudRegistrationBottomSheet(
                bottomSheetState = bottomSheetState,
                resourcesProvider = resourcesProvider,
                coroutineScope = coroutineScope,
                onCommit = { email -> actionHandler.handle(WelcomeScreenAction.RegisterInCloudAndActivateTrial(email)) },
            )

            // The camera scan button is shown only when the device's soft scanner mode is CAMERA.
            // This is read each time the sheet opens. Dismissing the sheet clears the PIN input
            // flag that ShowInputPinCode set.
            WelcomeScreenEvent.BottomSheet.ShowInputPinCode -> showInputPinBottomSheet(
                bottomSheetState = bottomSheetState,
                resourcesProvider = resourcesProvider,
                coroutineScope = coroutineScope,
                isShowSoftScan = settingsManager.device.softScannerButtonMode == SoftScannerButtonMode.CAMERA,
                onCommit = { pin -> actionHandler.handle(WelcomeScreenAction.LoginInCloudByPinCode(pin)) },
                onScanClick = { actionHandler.handle(WelcomeScreenAction.ScanPinCodeByCamera) },
                onDismiss = { screenState.updateIsCloudPinLoginInput(false) },
            )
        }
    }
}

/**
 * remember has no keys, so the handler keeps the first state, provider, sheet state, scope and
 * settings manager it was given.
 */
@Composable
fun rememberWelcomeScreenBottomSheetHandler(
    screenState: WelcomeScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    settingsManager: SettingsManager,
): WelcomeScreenBottomSheetHandler = remember {
    WelcomeScreenBottomSheetHandler(screenState, resourcesProvider, bottomSheetState, coroutineScope, settingsManager)
}
