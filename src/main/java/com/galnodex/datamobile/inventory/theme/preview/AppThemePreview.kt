/*
 * Sets up the app's composition locals and theme so a composable can render in a preview outside a
 * running app. AppThemePreview takes one bundle of objects from PreviewHelper.getData and binds
 * each object to its matching CompositionLocal. It then applies DmInventTheme with the chosen
 * color style and passes the same bundle to the content lambda. Content can reach each object
 * either through a local or through its parameter. The inner bottom sheet state is the only local
 * not taken from the bundle: it is remembered in composition from the current density.
 */
package com.galnodex.datamobile.inventory.theme.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import com.galnodex.component.theme.LocalKeyCodes
import com.galnodex.component.theme.LocalKeyEventBus
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.inner.rememberInnerBottomSheetState
import com.galnodex.datamobile.inventory.theme.AppUiState
import com.galnodex.datamobile.inventory.theme.DmInventTheme
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalAppBackPressedBus
import com.galnodex.datamobile.inventory.theme.LocalAppInstallSourceDetector
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalFailureHandler
import com.galnodex.datamobile.inventory.theme.LocalHardwareManager
import com.galnodex.datamobile.inventory.theme.LocalInnerBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDoc
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocHandler
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocInfo
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDoc
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocHandler
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocInfo
import com.galnodex.datamobile.inventory.theme.LocalLicenseProvider
import com.galnodex.datamobile.inventory.theme.LocalMainBottomBarState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSessionProvider
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.LocalUiState

/**
 * The style defaults to Light. The content lambda receives the PreviewHelperData so a preview can
 * set up or inspect those objects directly, not only through locals.
 */
@Composable
fun AppThemePreview(
    style: AppUiState.ThemeColorStyle = AppUiState.ThemeColorStyle.Light,
    content: @Composable (data: PreviewHelper.PreviewHelperData) -> Unit,
) {
    // The call is not wrapped in remember, so getData runs again each time this function
    // recomposes.
    val data = PreviewHelper.getData()

    // All locals are provided in one provider, so the order of the pairs does not matter.
    // LocalDensity.current is read in the caller's scope, because the provided values are
    // evaluated before this provider takes effect. The inner sheet state is built through a
    // remember function, so it keeps its state across recompositions.
    CompositionLocalProvider(
        LocalActivity provides data.baseActivity,
        LocalActivityEventBus provides data.activityEventBus,
        LocalAppBackPressedBus provides data.appBackPressedBus,
        LocalBottomSheetState provides data.bottomSheetState,
        LocalFailureHandler provides data.failureHandler,
        LocalHardwareManager provides data.hardwareManager,
        LocalInnerBottomSheetState provides rememberInnerBottomSheetState(LocalDensity.current),
        LocalKeyEventBus provides data.keyEventBus,
        LocalKeyCodes provides data.actionKeyCodes,
        LocalLicenseProvider provides data.licenseProvider,
        LocalMainBottomBarState provides data.bottomBarState,
        LocalNavigator provides data.navigator,
        LocalNotificationBus provides data.notificationBus,
        LocalResources provides data.resourcesProvider,
        LocalScreenState provides data.appScreenState,
        LocalSessionProvider provides data.sessionProvider,
        LocalSettingsManager provides data.settingsManager,
        LocalSoundManager provides data.soundManager,
        LocalToolbarState provides data.toolbarState,
        LocalUiState provides data.uiState,
        LocalAppInstallSourceDetector provides data.installSourceDetector,
        LocalInventSubjectDoc provides data.inventSubjectDoc,
        LocalInventSubjectDocInfo provides data.inventSubjectDocInfo,
        LocalInventSubjectDocEventBus provides data.inventSubjectDocEventBus,
        LocalInventSubjectDocHandler provides data.inventSubjectDocHandler,
        LocalInventArticleDoc provides data.inventArticleDoc,
        LocalInventArticleDocInfo provides data.inventArticleDocInfo,
        LocalInventArticleDocEventBus provides data.inventArticleDocEventBus,
        LocalInventArticleDocHandler provides data.inventArticleDocHandler,
    ) {
        // The theme sits inside the provider, so theme code that reads these locals gets the
        // preview values.
        DmInventTheme(style) {
            // The same data object whose fields were provided above is passed in, so reading a
            // local or the matching data field gives the same instance.
            content(data)
        }
    }
}
