/*
 * Declares the Compose composition locals through which the activity, event buses, managers,
 * providers, UI state holders and the two inventory-mode document objects reach composables
 * without being passed as parameters. None of them has a usable default: each factory throws, so a
 * value must be supplied with CompositionLocalProvider higher in the tree before any descendant
 * reads current. Every local except the Navigator one is static, so replacing a provided value
 * recomposes the whole subtree under that provider. The INVENT group holds matching document,
 * document info, event bus and handler locals for the subject-based and article-based modes.
 */
package com.galnodex.datamobile.inventory.theme

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import com.galnodex.component.ui.element.bottomsheet.inner.InnerBottomSheetState
import com.galnodex.datamobile.inventory.core.app.AppInstallSourceDetector
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.core.bus.AppBackPressedBus
import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEventBus
import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEventBus
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandler
import com.galnodex.datamobile.inventory.data.managers.HardwareManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.AppScreenState
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.base.MainBottomBarState
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.InventArticleDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocHandler

//
// APP
//

/**
 * AppActivity
 */
val LocalActivity = staticCompositionLocalOf<AppActivity> {
    // The factory runs only when LocalActivity.current is read with no provider above it; error
    // throws IllegalStateException with this message, so a missing provider fails at the first
    // read rather than producing a null activity.
    error("No AppActivity provided")
}

/**
 * ActivityEventBus
 */
val LocalActivityEventBus = staticCompositionLocalOf<ActivityEventBus> {
    error("No ActivityEventBus provided")
}

/**
 * AppBackPressedBus
 */
val LocalAppBackPressedBus = staticCompositionLocalOf<AppBackPressedBus> {
    error("No AppBackPressedBus provided")
}

/**
 * BottomSheetState
 */
val LocalBottomSheetState = staticCompositionLocalOf<ContentBottomSheetState> {
    // ContentBottomSheetState and InnerBottomSheetState are separate locals, so a screen can
    // provide one without the other, and reading the unprovided one throws.
    error("No ContentBottomSheetState provided")
}

/**
 * FailureHandler
 */
val LocalFailureHandler = staticCompositionLocalOf<FailureHandler> {
    error("No FailureHandler provided")
}

/**
 * HardwareManager
 */
val LocalHardwareManager = staticCompositionLocalOf<HardwareManager> {
    error("No HardwareManager provided")
}

/**
 * InnerBottomSheetState
 */
val LocalInnerBottomSheetState = staticCompositionLocalOf<InnerBottomSheetState> {
    error("No InnerBottomSheetState provided")
}

/**
 * LicenseProvider
 */
val LocalLicenseProvider = staticCompositionLocalOf<LicenseProvider> {
    error("No LicenseProvider provided")
}

/**
 * MainBottomBarState
 */
val LocalMainBottomBarState = staticCompositionLocalOf<MainBottomBarState> {
    error("No MainBottomBarState provided")
}

/**
 * Navigator
 */
val LocalNavigator = compositionLocalOf<Navigator> {
    // Navigator is the one local built with compositionLocalOf, so Compose records which
    // composables read it and, when a different Navigator is provided, recomposes only those
    // readers. The static locals skip that tracking and invalidate all content under their
    // provider instead.
    error("No Navigator provided")
}

/**
 * NotificationBus
 */
val LocalNotificationBus = staticCompositionLocalOf<NotificationBus> {
    error("No NotificationBus provided")
}

/**
 * AppScreenState
 */
val LocalScreenState = staticCompositionLocalOf<AppScreenState> {
    error("No AppScreenState provided")
}

/**
 * SessionProvider
 */
val LocalSessionProvider = staticCompositionLocalOf<SessionProvider> {
    error("No SessionProvider provided")
}

/**
 * SettingsManager
 */
val LocalSettingsManager = staticCompositionLocalOf<SettingsManager> {
    error("No SettingsManager provided")
}

/**
 * SoundManager
 */
val LocalSoundManager = staticCompositionLocalOf<SoundManager> {
    error("No SoundManager provided")
}

/**
 * AppToolbarState
 */
val LocalToolbarState = staticCompositionLocalOf<AppToolbarState> {
    error("No AppToolbarState provided")
}

/**
 * AppUiState
 */
val LocalUiState = staticCompositionLocalOf<AppUiState> {
    // Static locals do not record reads, which makes reading them cheap, but swapping the provided
    // AppUiState instance forces the entire provided subtree to recompose.
    error("No AppUiState provided")
}

/**
 * AppInstallSourceDetector
 */
val LocalAppInstallSourceDetector =
    staticCompositionLocalOf<AppInstallSourceDetector> {
        error("No AppInstallSourceDetector provided")
    }

//
// INVENT
//

/**
 * InventDoc для Режима инвентаризации по предмету учета
 */
val LocalInventSubjectDoc = staticCompositionLocalOf<InventSubjectDoc> {
    // The subject-mode locals have no app-wide value; a composable reading them must sit beneath
    // the provider for that mode, otherwise this throws.
    error("No InventSubjectDoc provided")
}

/**
 * InventDocInfo для Режима инвентаризации по предмету учета
 */
val LocalInventSubjectDocInfo = staticCompositionLocalOf<InventSubjectDocInfo> {
    error("No InventSubjectDocInfo provided")
}

/**
 * InventSubjectDocEventBus
 */
val LocalInventSubjectDocEventBus =
    staticCompositionLocalOf<InventSubjectDocEventBus> {
        error("No InventSubjectDocEventBus provided")
    }

/**
 * InventSubjectDocHandler
 */
val LocalInventSubjectDocHandler = staticCompositionLocalOf<InventSubjectDocHandler> {
    error("No InventSubjectDocHandler provided")
}

/**
 * InventArticleDoc для Режима инвентаризации по артикулу
 */
val LocalInventArticleDoc = staticCompositionLocalOf<InventArticleDoc> {
    // The article-mode set has the same four locals as the subject-mode set, and each is provided
    // separately. Supplying only some of them leaves the rest throwing on read.
    error("No InventArticleDoc provided")
}

/**
 * InventArticleDocInfo для Режима инвентаризации по артикулу
 */
val LocalInventArticleDocInfo = staticCompositionLocalOf<InventArticleDocInfo> {
    error("No InventArticleDocInfo provided")
}

/**
 * InventArticleDocEventBus
 */
val LocalInventArticleDocEventBus =
    staticCompositionLocalOf<InventArticleDocEventBus> {
        error("No InventArticleDocEventBus provided")
    }

/**
 * InventArticleDocHandler
 */
val LocalInventArticleDocHandler = staticCompositionLocalOf<InventArticleDocHandler> {
    // The message names the missing type, and it is the only sign in the resulting exception of
    // which provider is absent.
    error("No InventArticleDocHandler provided")
}
