/*
 * Carries out the licence screen commands. Each public method starts a coroutine with launchOnMain
 * and runs the work inside withIo, usually through an …Action object that is given this view
 * model. It then reads the Either result: Left carries the reason for a Failed notification, and
 * Right carries the value. Several commands send InProcess first and end in onLicenseChanged,
 * which tells the activity through the event bus and sends a fresh LicenseData. Cloud steps chain:
 * certificate, then bind, then reload; and registration, then trial, then reload.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.utils.ClipboardUtils
import com.galnodex.datamobile.inventory.data.managers.CloudLicenseManager
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.ChangeLicenseWorkModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceIsBannedChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateCloudCertificateUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateTrialLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.BindCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckTrialLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CloudUserAccountDeleter
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ForgetCloudTokenUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.LoginCloudByPinCodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.RegisterInCloudUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ResetCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.UnbindCloudLicenseUseCase
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreenEvent.Notification

/**
 * Members marked internal are visible across the whole module, and each …Action created below is
 * given this view model itself.
 */
class LicenseViewModelImpl(
    private val eventBus: ActivityEventBus,
    private val licenseProvider: LicenseProvider,
    private val sessionProvider: SessionProvider,
    internal val activateCloudCertificateUseCase: ActivateCloudCertificateUseCase,
    internal val bindCloudLicenseUseCase: BindCloudLicenseUseCase,
    internal val unbindCloudLicenseUseCase: UnbindCloudLicenseUseCase,
    private val settingsManager: SettingsManager,
    private val clipboardUtils: ClipboardUtils,
    internal val changeLicenseWorkModeUseCase: ChangeLicenseWorkModeUseCase,
    private val cloudLicenseManager: CloudLicenseManager,
    internal val forgetCloudTokenUseCase: ForgetCloudTokenUseCase,
    internal val initCloudLicenseUseCase: InitCloudLicenseUseCase,
    internal val resetCloudLicenseUseCase: ResetCloudLicenseUseCase,
    private val checkTrialLicenseUseCase: CheckTrialLicenseUseCase,
    internal val registerInCloudUseCase: RegisterInCloudUseCase,
    internal val activateTrialLicenseUseCase: ActivateTrialLicenseUseCase,
    private val fileRepository: FileRepository,
    internal val loginCloudByPinCodeUseCase: LoginCloudByPinCodeUseCase,
    internal val deviceIdManager: DeviceIdManager,
    private val deviceIsBannedChecker: DeviceIsBannedChecker,
    internal val cloudUserAccountDeleter: CloudUserAccountDeleter,
    @Suppress("unused") private val buildInfoProvider: BuildInfoProvider,
) : LicenseViewModel() {

    /** The licence settings as stored now. */
    internal val licenseSettings get() = settingsManager.license

    /**
     * Screen data goes out first, so the screen is filled before the promo check, which may wait
     * on the cloud.
     */
    override fun init() {
        launchOnMain {
            sendEvent(getEventLicenseDataFromSettings())
            checkPromoLicense()
        }
    }

    /** Without a licence a free cloud trial is offered when the cloud allows one. */
    private suspend fun checkPromoLicense() {
        // No offer is made when the provider's licence is available or a lifetime licence file
        // exists; only devices with neither reach the cloud trial check.
        if (licenseProvider.license().isAvailable() || fileRepository.isLifetimeLicenseFileExist) return
        val merchantId = licenseSettings.merchantId
        // A failed check yields false, so no sheet is shown.
        val isAllowed = withIo { checkTrialLicenseUseCase.run(CheckTrialLicenseUseCase.Params(merchantId)) }
            .getOrElse(false)
        if (isAllowed) {
            // The preview is built locally so the sheet can show a cloud licence with the RFID
            // module; it is only passed into the sheet event.
            val previewLicense = License.getAvailable(
                variant = LicenseVariant.Cloud,
                source = LicenseSource.Virtual,
                modules = listOf(LicenseModules.RFID),
            )
            // With no merchant id, for example null or "", confirming the offer first opens
            // registration; with an id stored, it activates the trial directly.
            sendEvent(
                Event.BottomSheet(
                    LicenseScreenEvent.BottomSheet.ShowPromoLicense(previewLicense, isRegisterOnConfirm = merchantId.isNullOrEmpty())
                )
            )
        }
    }

    /** The licence, work mode and cloud account as they are now. */
    internal suspend fun getEventLicenseDataFromSettings(): Event.LicenseData = withIo {
        val license = licenseProvider.license()
        val merchantId = licenseSettings.merchantId
        // Example: a Cloud licence with a merchant id set but not available gives hasAccount true
        // and isCanUnbindLicense false. Any non-Cloud licence sets both flags false.
        val hasAccount = license.variant == LicenseVariant.Cloud && !merchantId.isNullOrEmpty()
        // The device id and the banned check run inside the same withIo block as the rest of the
        // snapshot.
        Event.LicenseData(
            deviceId = deviceIdManager.getId(),
            license = license,
            licenseWorkMode = licenseSettings.workMode,
            merchantId = merchantId,
            // A failed check counts as not banned.
            isBanned = deviceIsBannedChecker.run().getOrElse(false),
            isCanUnbindLicense = hasAccount && license.isAvailable(),
            // Only an administrator may delete the cloud account.
            canDeleteCloudUserAccount = hasAccount && sessionProvider.signedUser?.user?.isAdmin == true,
        )
    }

    override fun copyDeviceIdToClipboard() {
        launchOnMain {
            // The Action yields the id as Right. A Left and a failed clipboard copy both end in
            // the same Failed notice.
            when (val result = CopyDeviceIdToClipboardAction(this@LicenseViewModelImpl).run()) {
                is Either.Left -> notify(Notification.CopyToClipboard.Failed)
                is Either.Right -> notify(
                    if (clipboardUtils.copyTextToClipboard(result.b)) Notification.CopyToClipboard.Success(result.b)
                    else Notification.CopyToClipboard.Failed
                )
            }
        }
    }

    override fun changeWorkMode(workMode: LicenseWorkMode) {
        launchOnMain {
            // InProcess is sent before the change so the screen can show progress.
            notify(Notification.ChangeWorkMode.InProcess)
            when (val result = withIo { ChangeWorkModeAction(this@LicenseViewModelImpl, workMode).run() }) {
                is Either.Left -> {
                    notify(Notification.ChangeWorkMode.Failed(result.a))
                    // A licence that can't be installed leaves the new mode saved: it is shown.
                    onLicenseChanged()
                }
                is Either.Right -> {
                    // Finished comes before the refresh, and the not-installed notice comes after
                    // it.
                    notify(Notification.ChangeWorkMode.Finished)
                    onLicenseChanged()
                    // Without a licence the user is told so.
                    if (workMode == LicenseWorkMode.License && !licenseProvider.isLicenseInstalled) {
                        notify(Notification.LicenseNotInstalled)
                    }
                }
            }
        }
    }

    /**
     * Activation does not bind. A successful one only asks, by sheet, whether to bind, and the
     * sheet's yes comes back through bindCloudLicense with the same certificate.
     */
    override fun activateCertificate(certificate: String) {
        launchOnMain {
            notify(Notification.ActivateCloudCertificate.InProcess)
            when (val result = withIo { ActivateCertificateAction(this@LicenseViewModelImpl, certificate).run() }) {
                is Either.Left -> notify(Notification.ActivateCloudCertificate.Failed(result.a))
                is Either.Right -> {
                    // Success is announced before the bind question sheet is requested.
                    notify(Notification.ActivateCloudCertificate.Success)
                    // The activated licence is bound to this device when the user agrees.
                    sendEvent(Event.BottomSheet(LicenseScreenEvent.BottomSheet.ShowRequestBindLicenseAfterActivateCertificate(certificate)))
                }
            }
        }
    }

    /**
     * The certificate is the one just activated, passed back from the bind question sheet.
     */
    override fun bindCloudLicense(certificate: String) {
        launchOnMain {
            notify(Notification.BindCloudLicense.InProcess)
            when (val result = withIo { BindCloudLicenseAction(this@LicenseViewModelImpl, certificate).run() }) {
                is Either.Left -> notify(Notification.BindCloudLicense.Failed(result.a))
                is Either.Right -> {
                    notify(Notification.BindCloudLicense.Success)
                    // After binding, the licence is fetched again from the cloud so the bound
                    // licence takes effect.
                    reloadFromCloud()
                }
            }
        }
    }

    override fun unbindCloudLicenseAndReload() {
        launchOnMain {
            notify(Notification.UnbindCloudLicense.InProcess)
            // unbindCloudLicense runs inside withIo and yields an Either, like the Actions.
            when (val result = withIo { unbindCloudLicense() }) {
                is Either.Left -> notify(Notification.UnbindCloudLicense.Failed(result.a))
                is Either.Right -> {
                    notify(Notification.UnbindCloudLicense.Success)
                    // On success the activity hears of the licence straight away, before
                    // unbindCloudLicenseAndNotify runs.
                    eventBus.sendEvent(
                        ActivityEvent.LicenseChanged(licenseProvider.license(), licenseSettings.workMode)
                    )
                    // This runs only after the unbind succeeded and the activity was told.
                    unbindCloudLicenseAndNotify()
                }
            }
        }
    }

    override fun loadLicenseFromCloud() {
        // Takes the same path as after binding or sign-in, including the empty merchant id guard.
        launchOnMain { reloadFromCloud() }
    }

    override fun loginByPinCode(pinCode: String) {
        launchOnMain {
            // Sign-in notices arrive in this order: InProcess, then Failed or Success, then the
            // InitCloudLicense notices of the reload.
            notify(Notification.SignInCloud.InProcess)
            when (val result = withIo { LoginByPinCodeAction(this@LicenseViewModelImpl, pinCode).run() }) {
                is Either.Left -> notify(Notification.SignInCloud.Failed(result.a))
                is Either.Right -> {
                    // The merchant id from sign-in is stored before reloadFromCloud, whose guard
                    // reads licenseSettings and stops when the id is empty.
                    withIo { settingsManager.license().saveMerchantId(result.b) }
                    saveMerchantId(result.b)
                    notify(Notification.SignInCloud.Success)
                    reloadFromCloud()
                }
            }
        }
    }

    override fun registerInCloudAndActivateTrial(email: String) {
        launchOnMain {
            notify(Notification.RegisterInCloud.InProcess)
            when (val result = withIo { register(email) }) {
                is Either.Left -> notify(Notification.RegisterInCloud.Failed(result.a))
                is Either.Right -> {
                    // The id is stored before activateTrial, so that a granted trial's
                    // reloadFromCloud finds a merchant id.
                    withIo { settingsManager.license().saveMerchantId(result.b) }
                    saveMerchantId(result.b)
                    notify(Notification.RegisterInCloud.Success)
                    // Trial activation runs in the same coroutine, so its notices follow
                    // RegisterInCloud.Success.
                    activateTrial()
                }
            }
        }
    }

    override fun logoutFromCloud() {
        launchOnMain {
            // There is no InProcess notice here. A failure is reported as an InitCloudLicense
            // failure, and only success refreshes the licence.
            when (val result = withIo { logoutCloud() }) {
                is Either.Left -> notify(Notification.InitCloudLicense.Failed(result.a))
                is Either.Right -> onLicenseChanged()
            }
        }
    }

    override fun deleteCloudUserAccount() {
        launchOnMain {
            notify(Notification.DeleteCloudUserAccount.InProcess)
            // Reached after the user says yes on the delete confirmation sheet.
            when (val result = withIo { DeleteCloudUserAccountAction(this@LicenseViewModelImpl).run() }) {
                is Either.Left -> notify(Notification.DeleteCloudUserAccount.Failed(result.a))
                is Either.Right -> {
                    // The account is gone: so are its token and licence here.
                    withIo { resetCloudLicenseUseCase.run(ResetCloudLicenseUseCase.Params(true)) }
                    // Finished is sent only after the local reset, and then the screen is
                    // refreshed.
                    notify(Notification.DeleteCloudUserAccount.Finished)
                    onLicenseChanged()
                }
            }
        }
    }

    override fun activateTrialLicense() {
        // activateTrial is also reached from registerInCloudAndActivateTrial after a registration.
        launchOnMain { activateTrial() }
    }

    private suspend fun activateTrial() {
        notify(Notification.ActivateTrial.InProcess)
        // Right(false) is not a failure: NotActivated is shown and nothing is reloaded.
        // Right(true) reloads the licence.
        when (val result = withIo { ActivateTrialLicenseAction(this@LicenseViewModelImpl).run() }) {
            is Either.Left -> notify(Notification.ActivateTrial.Failed(result.a))
            is Either.Right -> if (result.b) {
                notify(Notification.ActivateTrial.Activated)
                reloadFromCloud()
            } else {
                notify(Notification.ActivateTrial.NotActivated)
            }
        }
    }

    /** A new token and the licence of the account from the cloud. */
    private suspend fun reloadFromCloud() {
        // Without a merchant id nothing else runs, not even onLicenseChanged.
        if (licenseSettings.merchantId.isNullOrEmpty()) {
            notify(Notification.InitCloudLicense.EmptyMerchantId)
            return
        }
        notify(Notification.InitCloudLicense.InProcess)
        when (val result = withIo { LoadLicenseFromCloudAction(this@LicenseViewModelImpl).run() }) {
            is Either.Left -> notify(Notification.InitCloudLicense.Failed(result.a))
            is Either.Right -> {
                notify(Notification.InitCloudLicense.Completed)
                // The periodic cloud check starts again with the new licence.
                cloudLicenseManager.resetState()
                cloudLicenseManager.start()
            }
        }
        // Reached on both outcomes, so the screen shows the licence in force even when loading
        // failed.
        onLicenseChanged()
    }

    /** The activity and this screen are told of the licence now in force. */
    private suspend fun onLicenseChanged() {
        // The licence and work mode are read when this runs, so whatever was saved before the call
        // is what the activity and the screen see.
        eventBus.sendEvent(
            ActivityEvent.LicenseChanged(license = licenseProvider.license(), licenseWorkMode = licenseSettings.workMode)
        )
        // The screen gets the same kind of snapshot that init sends.
        sendEvent(getEventLicenseDataFromSettings())
    }

    /**
     * Wraps each screen notice in Event.Notification.
     */
    private suspend fun notify(notification: Notification) = sendEvent(Event.Notification(notification))
}
