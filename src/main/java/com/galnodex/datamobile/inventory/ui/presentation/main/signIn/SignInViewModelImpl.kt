/*
 * Drives the sign-in screen: on init it stops cloud license checking, loads users and then builds
 * a queue of startup steps that it runs one at a time. Each step either advances the queue itself
 * through performNextStep or sends an event and waits, and the queue resumes only when
 * performNextStep is called again. Password sign-in first checks license access and then calls the
 * top-level signInDirectly function, while barcode sign-in looks the user up directly; both end in
 * a LoginSuccess event. Trial activation chains cloud registration or PIN login, trial activation
 * and cloud license init, and most of these stages resume the queue whether they succeed or fail.
 * Results reach the screen as Event values through sendEvent, and license changes are also
 * broadcast on the activity event bus.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.signInDirectly as signInAndApplySession
import android.content.Context
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.core.utils.ClipboardUtils
import com.galnodex.datamobile.inventory.data.managers.CloudLicenseManager
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.domain.usecases.DefineIfShowCameraScannerUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetUsersUseCase
import com.galnodex.datamobile.inventory.domain.usecases.IsCanOpenSettingsFromSignInUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SignInUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SignInUserByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.ChangeLicenseWorkModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckAppLicenseAccessUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceIsBannedChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateTrialLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckTrialLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.LoginCloudByPinCodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.RegisterInCloudUseCase
import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.CheckMigrationDataExistsUseCase
import com.galnodex.datamobile.inventory.extensions.entity.isDefault
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Имплементация [SignInViewModel].
 *
 * @property sessionProvider Сессионный провайдер.
 * @property settingsManager Менеджер настроек.
 * @property logger Логгер.
 * @property getUsersUseCase UseCase получения списка пользователей.
 * @property checkAppLicenseAccessUseCase UseCase проверки доступа к программе.
 * @property initCloudLicenseUseCase UseCase инициализации лицензии в облачном режиме работы.
 * @property activateTrialUseCase UseCase активации пробной лицензии в облачном режиме работы.
 * @property signInUseCase UseCase входа в программу.
 * @property findUserByBarcodeUseCase UseCase поиска пользователя по ШК.
 * @property defineIfShowCameraScannerUseCase UseCase определения об использовании камерного сканера.
 * @property checkMigrationDataExistsUseCase UseCase проверки наличия данных для миграции.
 * @property isCanOpenSettingsFromSignInUseCase UseCase определения возможности входа в настройки.
 * @property changeLicenseWorkModeUseCase UseCase смены режима работы приложения.
 * @property deviceIdManager Менеджер получения Device ID.
 * @property copyUtils Утилита для работы с буфером обмена.
 * @property activityEventBus Шина событий активити.
 * @property localStorageRepository Репозиторий для работы с файлами на устройстве.
 * @property cloudLicenseManager Сервис для управления облачной лицензией.
 */
class SignInViewModelImpl(
    internal val sessionProvider: SessionProvider,
    internal val settingsManager: SettingsManager,
    private val cloudLicenseManager: CloudLicenseManager,
    private val localStorageRepository: FileRepository,
    private val licenseProvider: LicenseProvider,
    private val activityEventBus: ActivityEventBus,
    internal val getUsersUseCase: GetUsersUseCase,
    internal val checkAppLicenseAccessUseCase: CheckAppLicenseAccessUseCase,
    internal val initCloudLicenseUseCase: InitCloudLicenseUseCase,
    internal val checkTrialLicenseUseCase: CheckTrialLicenseUseCase,
    internal val registerInCloudUseCase: RegisterInCloudUseCase,
    internal val activateTrialUseCase: ActivateTrialLicenseUseCase,
    internal val signInUseCase: SignInUseCase,
    internal val findUserByBarcodeUseCase: SignInUserByBarcodeUseCase,
    private val defineIfShowCameraScannerUseCase: DefineIfShowCameraScannerUseCase,
    internal val checkMigrationDataExistsUseCase: CheckMigrationDataExistsUseCase,
    internal val isCanOpenSettingsFromSignInUseCase: IsCanOpenSettingsFromSignInUseCase,
    internal val changeLicenseWorkModeUseCase: ChangeLicenseWorkModeUseCase,
    private val deviceIdManager: DeviceIdManager,
    private val copyUtils: ClipboardUtils,
    private val logger: Logger,
    internal val loginCloudByPinCodeUseCase: LoginCloudByPinCodeUseCase,
    private val deviceIsBannedChecker: DeviceIsBannedChecker,
) : SignInViewModel() {

    /**
     * Prefix put in front of log messages written by this view model.
     */
    override val componentName: String = "Экран авторизации =>"

    /**
     * The last user list returned by getUsersUseCase; it stays null until a load succeeds and
     * keeps its previous value when a load fails.
     */
    private var users: List<User>? = null

    /**
     * Queue of startup steps: fillSteps appends to the end and performNextStep takes from the
     * front.
     */
    private val stepsList: MutableList<StepType> = ArrayList()

    override fun init() {
        launchOnMain {
            // Cloud license checking is stopped and its state reset before users are loaded and
            // steps are queued.
            stopCloudStateCheck()

            loadData()

            // The settings and license flags are read at this point, so the queue reflects the
            // state at init; calling init again appends another set of steps after whatever is
            // still queued.
            fillSteps()

            performNextStep()
        }
    }

    private fun stopCloudStateCheck() {
        cloudLicenseManager.stop()
        cloudLicenseManager.resetState()
    }

    /**
     * Wraps the user load between InProcess and Finished events.
     */
    private suspend fun loadData() {
        sendEvent(Event.LoadData.InProcess)
        loadUsers()
        sendEvent(Event.LoadData.Finished)
    }

    /**
     * Steps are added in a fixed order and each only when its condition holds; for example, in
     * License mode with migration not rejected, isDemoMode false, no promo activation, an
     * unavailable license, no lifetime license file and a pending changelog, the queue becomes
     * migration check, trial check, changelog.
     */
    private fun fillSteps() {

        // Добавление шага проверки наличия данных для миграции
        if (settingsManager.license.workMode == LicenseWorkMode.License
            && !settingsManager.app.isRejectMigrationFromInvent
        ) {
            stepsList.add(StepType.CHECK_MIGRATION_DATA_EXISTS)
        }

        // Добавление шага проверки лицензии на режим демо
        if (licenseProvider.isDemoMode) {
            stepsList.add(StepType.CHECK_LICENSE_FILE_ON_DEMO)
        }

        // Добавление шага проверки триальной лицензии
        if (!settingsManager.license.isPromoLicenseActivated && !licenseProvider.license().isAvailable()
            && !localStorageRepository.isLifetimeLicenseFileExist
        ) {
            stepsList.add(StepType.CHECK_TRIAL_LICENSE)
        }

        // Добавление шага показа журнала изменений
        if (settingsManager.app.isNeedShowChangelog) {
            stepsList.add(StepType.SHOW_CHANGELOG)
        }
    }

    // Запуск первого шага из очереди с последующим удалением его из очереди
    override fun performNextStep() {
        // An empty queue makes this a no-op, which is how the startup flow ends; remove drops the
        // first element equal to the step just run.
        stepsList.firstOrNull()?.also {
            runStep(it)
            stepsList.remove(it)
        }
    }

    private fun runStep(step: StepType) {
        // The when covers every StepType constant, so a new constant needs its own branch here.
        when (step) {
            StepType.CHECK_MIGRATION_DATA_EXISTS -> checkMigrationDataExists()
            StepType.CHECK_LICENSE_FILE_ON_DEMO -> checkLicenseFileOnDemo()
            StepType.CHECK_TRIAL_LICENSE -> checkPromoLicense()
            StepType.SHOW_CHANGELOG -> showChangelog()
        }
    }

    /**
     * A failed check is logged and skipped; found data sends MigrationDataFound and leaves the
     * queue paused until enableLicenseByFileAfterMigration or another performNextStep call resumes
     * it, while no data moves straight on to the next step.
     */
    private fun checkMigrationDataExists() {
        launchOnMain {
            withIo { checkMigrationDataExistsUseCase.run(null) }
                .onLeft { ex: Failure ->
                    logger.writeActionIfEnabled("$componentName Ошибка проверки данных для миграции по причине: $ex")
                    performNextStep()
                }
                .onRight {
                    if (it) {
                        sendEvent(Event.MigrationDataFound)
                    } else {
                        performNextStep()
                    }
                }
        }
    }

    /**
     * Either kind of lifetime license file sends FindLicenseFileOnDemoMode and pauses the queue;
     * enableLicenseByFileFromDemo resumes it whether the mode change succeeds or fails.
     */
    private fun checkLicenseFileOnDemo() {
        launchOnMain {
            if (localStorageRepository.isLifetimeLicenseFileExist
                || localStorageRepository.isInventLifetimeLicenseFileExist
            ) {
                sendEvent(Event.FindLicenseFileOnDemoMode)
            } else {
                performNextStep()
            }
        }
    }

    /**
     * A failed check and a false answer both skip to the next step; only a true answer pauses the
     * queue.
     */
    private fun checkPromoLicense() {
        launchOnMain {
            withIo { checkTrialLicenseUseCase.run(null) }
                .onLeft { performNextStep() }
                .onRight {
                    if (it) {
                        // Builds a virtual cloud license with only the RFID module to pass in
                        // PromoLicenseAllowed; it is not saved here.
                        val license = License.getAvailable(
                            variant = LicenseVariant.Cloud,
                            source = LicenseSource.Virtual,
                            modules = listOf(LicenseModules.RFID),
                            isDeterminedFromLocalLicenseFile = true,
                        )
                        // True when no merchant id has been saved yet, whether it is null or
                        // empty; the flag goes out with the event together with the license.
                        val needCheckMerchant = settingsManager.license.merchantId.isNullOrEmpty()
                        sendEvent(Event.PromoLicenseAllowed(license, needCheckMerchant))
                    } else {
                        performNextStep()
                    }
                }
        }
    }

    private fun showChangelog() {
        launchOnMain {
            // The flag is cleared after the event is sent, so fillSteps will not queue this step
            // on a later init; this step never calls performNextStep itself.
            sendEvent(Event.ShowChangelog)
            withIo { settingsManager.app().saveIsNeedShowChangelog(false) }
        }
    }

    private fun loadUsers() {
        launchOnMain {
            // On failure only a log line is written, so no Initialize event reaches the screen.
            withIo { getUsersUseCase.run(null) }
                .onLeft { ex: Failure ->
                    logger.writeActionIfEnabled("${componentName} Ошибка получения пользователей по причине: $ex")
                }
                .onRight { usersFromDb ->
                    users = usersFromDb

                    // Example: in License mode with one default user, isUserByDefault is true and
                    // isNeedSync is false; with two users, or one non-default user, isNeedSync is
                    // true; in Demo mode it is always false.
                    val isDemoMode = settingsManager.license.workMode == LicenseWorkMode.Demo
                    val isUserByDefault = usersFromDb.size == 1 &&
                            usersFromDb.all { user -> user.isDefault() }
                    val isNeedSync = !isDemoMode && !isUserByDefault

                    // Initialize is sent only when the camera scanner query returns Right; a Left
                    // here sends nothing at all.
                    defineIfShowCameraScannerUseCase.run(null)
                        .onRight { useCameraScanner: Boolean ->
                            val currentUser = usersFromDb.find { user ->
                                user.id == settingsManager.session.lastSignedUserId
                            }
                            val language = settingsManager.language.language
                            val showChangeLanguageButton = settingsManager.language.isShowButtonInSignIn

                            sendEvent(
                                event = Event.Initialize(
                                    users = usersFromDb,
                                    currentUser = currentUser,
                                    language = language,
                                    showChangeLanguageButton = showChangeLanguageButton,
                                    useCameraScanner = useCameraScanner,
                                    isNeedExchangeUsers = isNeedSync,
                                )
                            )
                        }
                }
        }
    }

    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        tryToSignInByBarcode(barcodeData)
    }

    /**
     * Unlike signIn, this path does not run checkAppLicenseAccessUseCase first; the user returned
     * by the use case is the one passed on to onLoginSuccess.
     */
    private fun tryToSignInByBarcode(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.SignIn.InProcess)
            withIo { findUserByBarcodeUseCase.run(SignInUserByBarcodeUseCase.Params(barcodeData.value)) }
                .onLeft { ex: Failure ->
                    sendEvent(Event.SignIn.Failed(ex))
                }
                .onRight { user: User ->
                    sendEvent(Event.SignIn.Finished)
                    onLoginSuccess(user)
                }
        }
    }

    /**
     * License access is checked before any credentials are tried; on failure a license warning is
     * sent and no sign-in attempt follows.
     */
    override fun signIn(user: User, password: String?) {
        launchOnMain {
            logger.writeUserActionIfEnabled("Пользователь нажал \"Вход\"")

            sendEvent(Event.CheckLicense.InProcess)

            withIo { checkAppLicenseAccessUseCase.run(null) }
                .onLeft { ex: Failure ->
                    sendEvent(
                        Event.CheckLicense.ShowLicenseWarning(ex)
                    )
                }
                .onRight {
                    sendEvent(Event.CheckLicense.Success)
                    signInDirectly(user, password)
                }
        }
    }

    private fun signInDirectly(user: User, password: String?) {
        launchOnMain {
            sendEvent(Event.SignIn.InProcess)
            // The sign-in of SignInDirectly.kt: it also makes the user the session's signed user.
            withIo { signInAndApplySession(user, password.orEmpty()) }
                .onLeft { ex: Failure ->
                    logger.writeActionIfEnabled("Авторизация не удалась", ex)
                    sendEvent(Event.SignIn.Failed(ex))
                }
                .onRight {
                    sendEvent(Event.SignIn.Finished)
                    onLoginSuccess(user)
                }
        }
    }

    /**
     * Shared ending of both sign-in paths: it logs the user id and sends LoginSuccess.
     */
    private suspend fun onLoginSuccess(user: User) {
        logger.writeActionIfEnabled("$componentName Успешная авторизация", user.id)
        sendEvent(Event.LoginSuccess(user))
    }

    override fun requestOpenPhotoScanner() {
        // This request goes out on the activity event bus instead of through sendEvent.
        activityEventBus.sendEvent(ActivityEvent.LaunchPhotoScanner)
    }

    override fun changeLanguage(context: Context, language: Language) {
        launchOnMain {
            // The language is saved before LanguageChanged is sent, so code reacting to the event
            // reads the new setting.
            withIo { settingsManager.language().saveLanguage(context, language) }
            sendEvent(Event.LanguageChanged(language))
        }
    }

    override fun checkLicenseState() {
        // All values are gathered inside launchOnIo, and the block switches to withMain only to
        // send the event.
        launchOnIo {

            val deviceId = deviceIdManager.getId()
            val workMode = settingsManager.license.workMode

            val license = licenseProvider.license()
            // A failed ban check counts as not banned.
            val isDeviceBanned: Boolean = deviceIsBannedChecker.run().getOrElse(false)
            val merchantId = settingsManager.license.merchantId

            val event = Event.RequireShowLicenseInfo(
                deviceId = deviceId,
                license = license,
                isDeviceBanned = isDeviceBanned,
                merchantId = merchantId,
                licenseWorkModeFromSettings = workMode
            )

            withMain {
                sendEvent(event)
            }
        }
    }

    /**
     * Switches the work mode to License, broadcasts the new license on the activity bus and then
     * resumes the step queue; the queue also resumes when the switch fails.
     */
    override fun enableLicenseByFileFromDemo() {
        launchOnMain {
            sendEvent(Event.EnableLicenseByFileFromDemo.InProcess)

            withIo { changeLicenseWorkModeUseCase.run(LicenseWorkMode.License) }
                .onLeft { ex: Failure ->
                    sendEvent(Event.EnableLicenseByFileFromDemo.Failed(ex))
                    performNextStep()
                }
                .onRight {
                    // The license and work mode are read after the change, so the broadcast
                    // carries the updated values.
                    activityEventBus.sendEvent(
                        ActivityEvent.LicenseChanged(
                            license = licenseProvider.license(),
                            licenseWorkMode = settingsManager.license.workMode
                        )
                    )

                    sendEvent(Event.EnableLicenseByFileFromDemo.Finished)
                    performNextStep()
                }
        }
    }

    /**
     * Follows the same sequence as enableLicenseByFileFromDemo with its own event types; it is the
     * path taken after MigrationDataFound.
     */
    override fun enableLicenseByFileAfterMigration() {
        launchOnMain {
            sendEvent(Event.EnableLicenseByFileAfterMigration.InProcess)

            withIo { changeLicenseWorkModeUseCase.run(LicenseWorkMode.License) }
                .onLeft { ex: Failure ->
                    sendEvent(Event.EnableLicenseByFileAfterMigration.Failed(ex))
                    performNextStep()
                }
                .onRight {
                    activityEventBus.sendEvent(
                        ActivityEvent.LicenseChanged(
                            license = licenseProvider.license(),
                            licenseWorkMode = settingsManager.license.workMode
                        )
                    )

                    sendEvent(Event.EnableLicenseByFileAfterMigration.Finished)
                    performNextStep()
                }
        }
    }

    /**
     * On success the chain continues into activateTrialLicense; on failure it stops and the queue
     * resumes.
     */
    override fun registerInCloudAndActivateTrial(email: String) {
        launchOnMain {
            sendEvent(Event.RegisterInCloud.InProcess)

            withIo { registerInCloudUseCase.run(email) }
                .onLeft { ex: Failure ->
                    sendEvent(Event.RegisterInCloud.Failed(ex))
                    performNextStep()
                }
                .onRight { result: String ->
                    sendEvent(Event.RegisterInCloud.Success(result))
                    activateTrialLicense()
                }
        }
    }

    /**
     * Called directly or as the next stage of registration or PIN login; a false isSuccess ends
     * the chain and resumes the queue without initializing the cloud license.
     */
    override fun activateTrialLicense() {
        launchOnMain {
            sendEvent(Event.ActivateTrial.InProcess)
            withIo { activateTrialUseCase.run(null) }
                .onLeft { ex: Failure ->
                    sendEvent(Event.ActivateTrial.Failed(ex))
                    performNextStep()
                }
                .onRight { isSuccess: Boolean ->
                    sendEvent(Event.ActivateTrial.Success(isSuccess))
                    if (isSuccess) {
                        checkCloudLicense()
                    } else {
                        performNextStep()
                    }
                }
        }
    }

    /**
     * Last stage of the trial chain: it sends a license warning or a success event and resumes the
     * queue in either case.
     */
    private suspend fun checkCloudLicense() {
        sendEvent(Event.CheckLicense.InProcess)

        withIo { initCloudLicenseUseCase.run(null) }
            .onLeft { ex: Failure ->
                sendEvent(Event.CheckLicense.ShowLicenseWarning(ex))
                performNextStep()
            }
            .onRight {
                sendEvent(Event.CheckLicense.Success)
                performNextStep()
            }
    }

    override fun doNotRemindToCheckPromoLicense() {
        // Sets the flag that keeps CHECK_TRIAL_LICENSE out of the queue on later inits; it does
        // not advance the current queue.
        launchOnIo { settingsManager.license().saveIsPromoLicenseActivated() }
    }

    override fun requestOpenSettings(user: User, password: String?) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Пользователь нажал \"Настройки\"")

            // The use case decides from the entered user and password; a Left sends the generic
            // Fail event and nothing opens.
            withIo { isCanOpenSettingsFromSignInUseCase.run(IsCanOpenSettingsFromSignInUseCase.Params(user, password)) }
                .onLeft { ex: Failure ->
                    sendEvent(Event.Fail(ex))
                }
                .onRight {
                    sendEvent(Event.OpenSettings)
                }
        }
    }

    override fun copyDeviceIdToClipboard() {
        launchOnMain {
            val deviceId = deviceIdManager.getId()
            // When the device id is null, nothing is copied and no event is sent.
            deviceId?.also {
                val success = copyUtils.copyTextToClipboard(it)
                if (success) {
                    sendEvent(Event.DeviceId.CopyToClipboardSuccess(it))
                } else {
                    sendEvent(Event.DeviceId.CopyToClipboardFailed)
                }
            }
        }
    }

    /**
     * Unlike the other trial stages, a failed PIN login sends only SignInCloud.Failed and does not
     * resume the queue.
     */
    override fun loginByPinCodeAndActivateTrialLicense(pinCode: String?) {
        launchOnMain {
            sendEvent(Event.SignInCloud.InProcess)

            withIo { loginCloudByPinCodeUseCase.run(pinCode) }
                .onLeft { ex: Failure ->
                    sendEvent(Event.SignInCloud.Failed(ex))
                }
                .onRight { merchantId: String ->
                    sendEvent(Event.SignInCloud.Success)
                    // The merchant id is saved before trial activation starts, so a later promo
                    // check sees it as set.
                    saveMerchantIdAndActivateTrialLicense(merchantId)
                }
        }
    }

    private suspend fun saveMerchantIdAndActivateTrialLicense(merchantId: String) {
        saveMerchantId(merchantId)
        activateTrialLicense()
    }

    private suspend fun saveMerchantId(merchantId: String) {
        withIo {
            settingsManager.license().saveMerchantId(merchantId)
        }
    }

    /**
     * Startup steps; fillSteps adds them in the same order as they are declared here, which is
     * also the order they run in.
     */
    private enum class StepType {
        CHECK_MIGRATION_DATA_EXISTS,
        CHECK_LICENSE_FILE_ON_DEMO,
        CHECK_TRIAL_LICENSE,
        SHOW_CHANGELOG
    }
}
