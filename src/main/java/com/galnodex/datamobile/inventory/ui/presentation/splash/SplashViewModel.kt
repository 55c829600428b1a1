package com.galnodex.datamobile.inventory.ui.presentation.splash

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.app.InitAppListener
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * View model of the splash screen: runs the app initialization and tells the screen where to go
 * next (welcome pages on the first launch, the main app otherwise).
 */
abstract class SplashViewModel : AppViewModel<SplashViewModel.Event>(), InitAppListener {

    /** Starts the app initialization. */
    abstract fun initialize()

    /** Called when the initialization has finished successfully. */
    abstract fun onInitFinished()

    /** Called by the initialization for each of its steps. */
    abstract override fun onInitAppStateChanged(state: InitAppListener.State)

    sealed class Event : VMEvent {

        sealed class CheckLicense : Event() {
            data object InProcess : CheckLicense()
        }

        sealed class Loading : Event() {
            data object Common : Loading()
            data object StartInit : Loading()
            data object VerifyLocalRepository : Loading()
            data object SystemBackup : Loading()
            data object LoadSuccess : Loading()
        }

        sealed class Completion : Event() {
            data object StartApp : Completion()
            data object StartWelcomePage : Completion()
        }
    }

    sealed class EventException : Event() {
        data class InitFailed(val failure: Failure) : EventException()
    }
}
