/*
 * Assembles every dependency that Compose previews of the inventory screens need and returns them
 * together as one PreviewHelperData value. getData has to run inside a composable, because it
 * reads the local Context and remembers the UI, toolbar, bottom-sheet and screen states.
 * Everything else comes from small private factories that build a new preview stub or an ordinary
 * implementation on each call. The resources provider is built first and that same instance is
 * handed to the failure handler. The sample subject and article documents take their creation time
 * from timestampInSeconds when they are built. getPagerAdapter is called on its own and wraps a
 * fixed list for paged previews.
 */
package com.galnodex.datamobile.inventory.theme.preview

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.galnodex.component.bus.KeyCodes
import com.galnodex.component.bus.KeyEventBus
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.app.AppInstallSourceDetector
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.core.bus.AppBackPressedBus
import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEventBus
import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEventBus
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.bus.NotificationBusImpl
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandler
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandlerImpl
import com.galnodex.datamobile.inventory.data.managers.HardwareManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.theme.AppUiState
import com.galnodex.datamobile.inventory.theme.rememberAppUiState
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.AppScreenState
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.base.MainBottomBarState
import com.galnodex.datamobile.inventory.ui.base.MainBottomBarStateImpl
import com.galnodex.datamobile.inventory.ui.base.rememberAppScreenState
import com.galnodex.datamobile.inventory.ui.base.rememberAppToolbarState
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.base.view.rememberContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.InventArticleDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocHandler

/**
 * A stateless singleton, so previews call its functions directly without creating or injecting
 * anything.
 */
object PreviewHelper {

    /**
     * Builds the full preview bundle. The remember-based states keep their values across
     * recompositions, but values from the plain factories are built anew each time this body runs
     * again.
     */
    @Composable
    fun getData(): PreviewHelperData {
        // Reading LocalContext.current only works inside composition, which is one reason getData
        // is marked @Composable.
        val context = LocalContext.current
        // This comes before getFailureHandler because the failure handler is built from this
        // provider. The same object is also stored as resourcesProvider in the result.
        val resources = getResourcesProvider(context)
        val licenseProvider = getLicenseProvider()
        // The preview follows the system or preview dark-mode flag: true selects
        // ThemeColorStyle.Dark and false selects ThemeColorStyle.Light.
        val uiState = rememberAppUiState(
            theme = if (isSystemInDarkTheme()) AppUiState.ThemeColorStyle.Dark else AppUiState.ThemeColorStyle.Light
        )
        val toolbarState = rememberAppToolbarState()
        val notificationBus = getNotificationBus()
        // Compose cancels this remembered scope when the preview leaves composition, so coroutines
        // started through the bottom-sheet state stop with it.
        val scope = rememberCoroutineScope()
        val bottomSheetState = rememberContentBottomSheetState(scope)
        val navigator = getNavigator()
        val activityEventBus = getActivityEventBus()
        val keyEventBus = getKeyEventBus()
        // The local name is keyCodesProvider, but the value is stored under actionKeyCodes in the
        // result.
        val keyCodesProvider = getActionKeyCodes()
        val appBackPressedBus = getAppBackPressedBus()
        val failureHandler = getFailureHandler(resources)
        val hardwareManager = getHardwareManager()
        val soundManager = getSoundManager()
        // Color.Unspecified is passed as the background color, so the screen state gets no
        // concrete background color from here.
        val appScreenState =
            rememberAppScreenState(backgroundColor = Color.Unspecified)
        val settingsManager = getSettingsManager()
        // This factory is itself @Composable, so it can only be called from composable code such
        // as this body.
        val baseActivity = getAppActivity()
        val sessionProvider = getSessionProvider()
        val bottomBarState = getBottomBarState()
        // The explicit model types here and below pin each factory result to the field type that
        // PreviewHelperData expects.
        val inventSubjectDoc: InventSubjectDoc = getInventSubjectDoc()
        val inventSubjectDocInfo: InventSubjectDocInfo = getInventSubjectDocInfo()
        val inventSubjectDocEventBus = getInventSubjectDocEventBus()
        val inventSubjectDocHandler = getInventSubjectDocHandler()

        val inventArticleDoc: InventArticleDoc = getInventArticleDoc()
        val inventArticleDocInfo: InventArticleDocInfo = getInventArticleDocInfo()
        val inventArticleDocEventBus = getInventArticleDocEventBus()
        val inventArticleDocHandler = getInventArticleDocHandler()

        val installSourceDetector = getInstallSourceDetector()

        // Named arguments line each local up with its field, so reordering the data class
        // parameters does not silently swap dependencies of the same interface type.
        return PreviewHelperData(
            uiState = uiState,
            toolbarState = toolbarState,
            bottomSheetState = bottomSheetState,
            notificationBus = notificationBus,
            navigator = navigator,
            resourcesProvider = resources,
            activityEventBus = activityEventBus,
            keyEventBus = keyEventBus,
            actionKeyCodes = keyCodesProvider,
            appBackPressedBus = appBackPressedBus,
            failureHandler = failureHandler,
            hardwareManager = hardwareManager,
            soundManager = soundManager,
            appScreenState = appScreenState,
            licenseProvider = licenseProvider,
            settingsManager = settingsManager,
            baseActivity = baseActivity,
            sessionProvider = sessionProvider,
            bottomBarState = bottomBarState,
            inventSubjectDoc = inventSubjectDoc,
            inventSubjectDocInfo = inventSubjectDocInfo,
            inventSubjectDocEventBus = inventSubjectDocEventBus,
            inventSubjectDocHandler = inventSubjectDocHandler,

            inventArticleDoc = inventArticleDoc,
            inventArticleDocInfo = inventArticleDocInfo,
            inventArticleDocEventBus = inventArticleDocEventBus,
            inventArticleDocHandler = inventArticleDocHandler,
            installSourceDetector = installSourceDetector
        )
    }

    /**
     * Пагинатор для превью поверх готового списка [list].
     */
    @Suppress("UNCHECKED_CAST")
    fun <Value : Any> getPagerAdapter(
        list: List<Value> = listOf()
    ): PagerAdapter<Value> {
        // With the default empty list, the adapter pages over nothing. Previews of empty lists can
        // call this without arguments. The adapter pages over the list's own items.
        return PreviewPagerAdapter(list = list) as PagerAdapter<Value>
    }

    /**
     * Returns NotificationBusImpl itself, not a preview-only stub, so previews go through the same
     * notification bus class as the app.
     */
    private fun getNotificationBus(): NotificationBusImpl {
        return NotificationBusImpl()
    }

    private fun getNavigator(): PreviewNavigator {
        return PreviewNavigator()
    }

    /**
     * This needs the composition's Context, so it can only be reached through getData, which
     * supplies LocalContext.current.
     */
    private fun getResourcesProvider(context: Context): PreviewResourcesProvider {
        return PreviewResourcesProvider(context)
    }

    /**
     * Takes the ResourcesProvider interface, so any provider works here. getData passes the
     * preview one.
     */
    private fun getFailureHandler(resources: ResourcesProvider): FailureHandlerImpl {
        return FailureHandlerImpl(resources)
    }

    private fun getActivityEventBus(): PreviewActivityEventBus {
        return PreviewActivityEventBus()
    }

    private fun getAppBackPressedBus(): PreviewAppBackPressedBus {
        return PreviewAppBackPressedBus()
    }

    private fun getKeyEventBus(): PreviewKeyEventBus {
        return PreviewKeyEventBus()
    }

    private fun getActionKeyCodes(): PreviewActionKeyCodes {
        return PreviewActionKeyCodes()
    }

    /**
     * Unlike its neighbors, this factory declares the LicenseProvider interface as its return
     * type, not the concrete preview class.
     */
    private fun getLicenseProvider(): LicenseProvider {
        return PreviewLicenseProvider()
    }

    private fun getHardwareManager(): PreviewHardwareManager {
        return PreviewHardwareManager()
    }

    private fun getSoundManager(): PreviewSoundManager {
        return PreviewSoundManager()
    }

    private fun getSettingsManager(): PreviewSettingsManager {
        return PreviewSettingsManager()
    }

    @Composable
    private fun getAppActivity(): PreviewAppActivity {
        return PreviewAppActivity()
    }

    private fun getSessionProvider(): PreviewSessionProvider {
        return PreviewSessionProvider()
    }

    /**
     * Returns MainBottomBarStateImpl directly. It is not remembered, so each recomposition of
     * getData gets a new bottom-bar state.
     */
    private fun getBottomBarState(): MainBottomBarStateImpl {
        return MainBottomBarStateImpl()
    }

    /**
     * Sample subject document with status NEW, filter view mode FILTER, filter ALL_DATA and manual
     * quantity input turned off. Because createdAt is read from timestampInSeconds on every call,
     * two calls a second apart give documents that differ only in createdAt.
     */
    private fun getInventSubjectDoc(): InventSubjectDoc {
        return InventSubjectDoc(
            id = "123",
            number = "123",
            comment = "",
            organizationId = "",
            organization = Organization(
                id = "123",
                name = "Организованная организация"
            ),
            ownerId = "",
            owner = Owner(
                id = "321",
                name = "Иванов Иван",
                barcode = "123",
                organizationId = null,
                placeId = null
            ),
            placeId = "",
            place = Place(
                id = "321",
                name = "Склад № 5",
                barcode = "123",
                organizationId = null
            ),
            status = InventDocStatus.NEW,
            filterViewMode = InventDocFilterViewMode.FILTER,
            filter = InventDocDetailsFilter.ALL_DATA,
            isAllowManualInputQty = false,
            createdAt = timestampInSeconds()
        )
    }

    /**
     * Built with the no-argument constructor, so every field takes the default from the
     * InventSubjectDocInfo declaration.
     */
    private fun getInventSubjectDocInfo(): InventSubjectDocInfo {
        return InventSubjectDocInfo()
    }

    /**
     * Returns a preview stub, not a production bus, so previews can exercise subject-document
     * event wiring.
     */
    private fun getInventSubjectDocEventBus(): PreviewInventSubjectDocEventBus {
        return PreviewInventSubjectDocEventBus()
    }

    /**
     * Gives composables that take an InventSubjectDocHandler a preview implementation of that
     * type.
     */
    private fun getInventSubjectDocHandler(): PreviewInventSubjectDocHandler {
        return PreviewInventSubjectDocHandler()
    }

    /**
     * Sample article document with the same status, filter view mode, filter and manual-input
     * settings as the subject sample. Its createdAt is also taken at call time.
     */
    private fun getInventArticleDoc(): InventArticleDoc {
        return InventArticleDoc(
            id = "123",
            number = "номер_123",
            comment = "Складской коммент",
            warehouseId = "wh-id-1",
            warehouse = Warehouse(
                id = "111133335555",
                name = "Склад грязи",
                barcode = "wh-id-1"
            ),
            status = InventDocStatus.NEW,
            filterViewMode = InventDocFilterViewMode.FILTER,
            filter = InventDocDetailsFilter.ALL_DATA,
            isAllowManualInputQty = false,
            createdAt = timestampInSeconds()
        )
    }

    /**
     * Built with the no-argument constructor, so every field takes the default from the
     * InventArticleDocInfo declaration.
     */
    private fun getInventArticleDocInfo(): InventArticleDocInfo {
        return InventArticleDocInfo()
    }

    /**
     * The preview bus for article documents, stored in the result under the
     * InventArticleDocEventBus type.
     */
    private fun getInventArticleDocEventBus(): PreviewInventArticleDocEventBus {
        return PreviewInventArticleDocEventBus()
    }

    /**
     * Gives composables that take an InventArticleDocHandler a preview implementation of that
     * type.
     */
    private fun getInventArticleDocHandler(): PreviewInventArticleDocHandler {
        return PreviewInventArticleDocHandler()
    }

    /**
     * Supplies the preview implementation stored under the AppInstallSourceDetector type, so
     * previews get an install-source detector from this factory.
     */
    private fun getInstallSourceDetector(): PreviewInstallSourceDetector {
        return PreviewInstallSourceDetector()
    }

    /**
     * Every field uses an interface or model type, not a preview class, so composables receive the
     * same contracts as in production. The generated copy() lets one preview swap a single
     * dependency and keep the rest.
     */
    data class PreviewHelperData(
        val uiState: AppUiState,
        val toolbarState: AppToolbarState,
        val bottomSheetState: ContentBottomSheetState,
        val notificationBus: NotificationBus,
        val navigator: Navigator,
        val resourcesProvider: ResourcesProvider,
        val activityEventBus: ActivityEventBus,
        val keyEventBus: KeyEventBus,
        val actionKeyCodes: KeyCodes,
        val appBackPressedBus: AppBackPressedBus,
        val failureHandler: FailureHandler,
        val hardwareManager: HardwareManager,
        val soundManager: SoundManager,
        val appScreenState: AppScreenState,
        val licenseProvider: LicenseProvider,
        val settingsManager: SettingsManager,
        val baseActivity: AppActivity,
        val sessionProvider: SessionProvider,
        val bottomBarState: MainBottomBarState,
        val inventSubjectDoc: InventSubjectDoc,
        val inventSubjectDocInfo: InventSubjectDocInfo,
        val inventSubjectDocEventBus: InventSubjectDocEventBus,
        val inventSubjectDocHandler: InventSubjectDocHandler,
        val inventArticleDoc: InventArticleDoc,
        val inventArticleDocInfo: InventArticleDocInfo,
        val inventArticleDocEventBus: InventArticleDocEventBus,
        val inventArticleDocHandler: InventArticleDocHandler,
        val installSourceDetector: AppInstallSourceDetector
    )

}
