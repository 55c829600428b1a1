/*
 * Runs app initialization from the splash screen and turns its progress into screen events.
 * initialize starts InitAppUseCase and passes this object as its listener, so each reported step
 * comes back through onInitAppStateChanged as a Loading or CheckLicense event. A failure ends in
 * InitFailed. On success, onInitFinished sends LoadSuccess and then picks the next screen from the
 * first-launch flag.
 */
package com.galnodex.datamobile.inventory.ui.presentation.splash

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.app.InitAppListener
import com.galnodex.datamobile.inventory.domain.usecases.app.InitAppUseCase

/**
 * Runs [InitAppUseCase] (directories, backup, licence, default data), passing its steps to the
 * screen; then opens the welcome pages on the first launch, the main app otherwise.
 */
class SplashViewModelImpl(
    private val initAppUseCase: InitAppUseCase,
    private val settingsManager: SettingsManager,
) : SplashViewModel() {

    /**
     * StartInit is sent before the use case runs, so the screen shows loading even before the
     * first step is reported.
     */
    override fun initialize() {
        launchOnMain {
            sendEvent(Event.Loading.StartInit)
            // The use case gets this object as its listener, so its step reports arrive in
            // onInitAppStateChanged while this call is still running.
            withIo { initAppUseCase.run(InitAppUseCase.Params(listener = this@SplashViewModelImpl)) }
                .onLeft { failure: Failure -> sendEvent(EventException.InitFailed(failure)) }
                .onRight { onInitFinished() }
        }
    }

    override fun onInitFinished() {
        launchOnMain {
            sendEvent(Event.Loading.LoadSuccess)
            // This flag is cleared by WelcomeScreenViewModelImpl.finish, so after the welcome
            // pages have been seen the next launch goes to StartApp.
            if (settingsManager.app.isFirstLaunch) {
                sendEvent(Event.Completion.StartWelcomePage)
            } else {
                sendEvent(Event.Completion.StartApp)
            }
        }
    }

    override fun onInitAppStateChanged(state: InitAppListener.State) {
        // Only three states have their own event; any other state falls to Loading.Common.
        val event = when (state) {
            InitAppListener.State.VERIFY_LOCAL_REPOSITORY -> Event.Loading.VerifyLocalRepository
            InitAppListener.State.SYSTEM_BACKUP -> Event.Loading.SystemBackup
            InitAppListener.State.CHECK_LICENSE -> Event.CheckLicense.InProcess
            else -> Event.Loading.Common
        }
        // The event is computed before the coroutine starts, so the coroutine sends a fixed value
        // rather than reading state again.
        launchOnMain { sendEvent(event) }
    }
}
