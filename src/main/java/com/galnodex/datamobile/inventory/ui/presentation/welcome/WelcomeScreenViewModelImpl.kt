/*
 * Carries out the welcome page logic with use cases and sends each result as an Event. initialize
 * decides whether the licence page and a trial offer are shown. The PIN sign-in and the
 * register-plus-trial paths each store the merchant id returned by the cloud and then call
 * applyCloudLicense. They finish the welcome pages only when that succeeds. finish clears the
 * first-launch flag that the splash screen reads.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import android.content.Context
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.domain.usecases.license.ChangeLicenseWorkModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateTrialLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckTrialLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ForgetCloudTokenUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.LoginCloudByPinCodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.RegisterInCloudUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ResetCloudLicenseUseCase
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

class WelcomeScreenViewModelImpl(
    private val settingsManager: SettingsManager,
    private val licenseProvider: LicenseProvider,
    private val checkTrialLicenseUseCase: CheckTrialLicenseUseCase,
    private val activateTrialLicenseUseCase: ActivateTrialLicenseUseCase,
    private val registerInCloudUseCase: RegisterInCloudUseCase,
    private val initCloudLicenseUseCase: InitCloudLicenseUseCase,
    private val forgetCloudTokenUseCase: ForgetCloudTokenUseCase,
    private val resetCloudLicenseUseCase: ResetCloudLicenseUseCase,
    private val fileRepository: FileRepository,
    private val changeLicenseWorkModeUseCase: ChangeLicenseWorkModeUseCase,
    private val loginCloudByPinCodeUseCase: LoginCloudByPinCodeUseCase,
) : WelcomeScreenViewModel() {

    /**
     * The Initialized event sent here is the only place where the licence page flag is decided.
     */
    override fun initialize() {
        launchOnMain {
            // The licence page is not needed when a licence is already there (file or lifetime).
            val hasLicense = licenseProvider.license().isAvailable() || fileRepository.isLifetimeLicenseFileExist
            // A failed trial check offers no trial.
            val hasPromo = !hasLicense && withIo {
                // Runs only when hasLicense is false, because && short-circuits. A Left result or
                // a Right false both give no promo.
                checkTrialLicenseUseCase.run(CheckTrialLicenseUseCase.Params(settingsManager.license.merchantId))
            }.let { it is Either.Right && it.b }
            // For example, with no licence and a trial available, isShowLicensePage is true and
            // hasPromoLicense is true. With a lifetime licence file, both are false.
            sendEvent(Event.Initialized(isShowLicensePage = !hasLicense, hasPromoLicense = hasPromo))
        }
    }

    override fun changeLanguage(context: Context, language: Language) {
        launchOnMain {
            // The language is saved before LanguageChanged is sent, so whatever the screen does on
            // that event already sees the stored value.
            withIo { settingsManager.language().saveLanguage(context, language) }
            sendEvent(Event.LanguageChanged(language))
        }
    }

    /**
     * Only an event is sent; the pager is moved by WelcomeActionHandler.
     */
    override fun goPrev() {
        launchOnMain { sendEvent(Event.PrevPage) }
    }

    /**
     * The screen answers NextPage by moving through scrollToNextPage, which also decides when the
     * pages are finished.
     */
    override fun goNext() {
        launchOnMain { sendEvent(Event.NextPage) }
    }

    override fun loginByPinCode(pinCode: String) {
        launchOnMain {
            sendEvent(Event.SignInCloud.InProcess)
            // A new sign-in starts without the token of an earlier account.
            withIo { forgetCloudTokenUseCase.run() }
            // On success, the merchant id is stored before applyCloudLicense runs. On a licence
            // failure, applyCloudLicense has already sent SignInCloud.Failed, so nothing more is
            // sent here.
            withIo { loginCloudByPinCodeUseCase.run(pinCode) }
                .onLeft { failure: Failure -> sendEvent(Event.SignInCloud.Failed(failure)) }
                .onRight { merchantId: String ->
                    withIo { settingsManager.license().saveMerchantId(merchantId) }
                    if (applyCloudLicense()) {
                        sendEvent(Event.SignInCloud.Success)
                        // finish starts its own coroutine, so Finished comes after Success.
                        finish()
                    }
                }
        }
    }

    /**
     * Registers only: no trial, and no change to the licence mode.
     */
    override fun registerInCloud(email: String) {
        launchOnMain { register(email) }
    }

    override fun registerInCloudAndActivateTrial(email: String) {
        launchOnMain {
            // A failed registration has already sent RegisterInCloud.Failed, so the trial is not
            // tried.
            if (!register(email)) return@launchOnMain
            sendEvent(Event.ActivateTrial.InProcess)
            withIo {
                // The merchant id is read back from settings, where register has just saved it.
                activateTrialLicenseUseCase.run(ActivateTrialLicenseUseCase.Params(settingsManager.license.merchantId))
            }
                .onLeft { failure: Failure -> sendEvent(Event.ActivateTrial.Failed(failure)) }
                .onRight { isActivated: Boolean ->
                    sendEvent(Event.ActivateTrial.Success(isActivated))
                    // There are three cases. If isActivated is false, only Success(false) is sent.
                    // If it is true but the licence fails to load, SignInCloud.Failed is sent and
                    // the pages stay. If both succeed, the pages finish.
                    if (isActivated && applyCloudLicense()) finish()
                }
        }
    }

    override fun finish() {
        launchOnMain {
            // The flag is saved before Finished is sent, so on the next launch the splash screen
            // goes to the app.
            withIo { settingsManager.app().saveIsFirstLaunch(false) }
            sendEvent(Event.Finished)
        }
    }

    /** Registers the e-mail in the cloud and keeps the account; true when it worked. */
    private suspend fun register(email: String): Boolean {
        sendEvent(Event.RegisterInCloud.InProcess)
        // On Left, a is the Failure that is reported. On Right, b is the merchant id that is
        // stored.
        return when (val result = withIo { registerInCloudUseCase.run(email) }) {
            is Either.Left -> {
                sendEvent(Event.RegisterInCloud.Failed(result.a))
                false
            }

            is Either.Right -> {
                withIo { settingsManager.license().saveMerchantId(result.b) }
                sendEvent(Event.RegisterInCloud.Success)
                true
            }
        }
    }

    /**
     * Works by licence from now on and loads the cloud licence; when the cloud refuses, the cloud
     * state is reset (the account is kept) and the failure is shown.
     */
    private suspend fun applyCloudLicense(): Boolean {
        // Both calls run in one withIo block. The result of the mode change is not checked: only
        // the cloud licence result decides, so the mode is switched even when that step fails.
        val result = withIo {
            changeLicenseWorkModeUseCase.run(LicenseWorkMode.License)
            initCloudLicenseUseCase.run(null)
        }
        return when (result) {
            is Either.Left -> {
                // Failure is always reported as SignInCloud.Failed, even on the
                // register-plus-trial path.
                withIo { resetCloudLicenseUseCase.run(ResetCloudLicenseUseCase.Params(false)) }
                sendEvent(Event.SignInCloud.Failed(result.a))
                false
            }

            is Either.Right -> true
        }
    }
}
