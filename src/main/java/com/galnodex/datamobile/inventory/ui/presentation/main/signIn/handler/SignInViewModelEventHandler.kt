/*
 * Routes each sign-in view model event to one of three outlets: the screen state, a router
 * callback taking a SignInScreenAction, or a suspending notification callback. The state covers
 * initializing and loading. The router callback covers bottom sheets, opening main or settings,
 * and applying the language. The notification callback covers in-process, finished and failed
 * signals. The first handle overload turns the two handler objects into method references and
 * delegates to the second, so all the mapping lives in a single when. The handler keeps nothing
 * but the state it was built with.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInViewModel.Event

/**
 * Turns the view model events into state changes, screen actions (router events) and
 * notifications.
 */
class SignInViewModelEventHandler(
    private val state: SignInScreenState,
) {

    /**
     * Binds the action handler's and notification handler's handle methods as the callbacks of the
     * overload below.
     */
    suspend fun handle(
        event: Event,
        actionHandler: SignInActionHandler,
        notificationEventHandler: SignInNotificationEventHandler,
    ) = handle(event, actionHandler::handle, notificationEventHandler::handle)

    /**
     * Router callbacks are plain functions and notification callbacks suspend, so this function
     * suspends only in branches that notify.
     */
    suspend fun handle(
        event: Event,
        handleRouterEvent: (SignInScreenAction) -> Unit,
        handleNotificationEvent: suspend (SignInScreenEvent.Notification) -> Unit,
    ) {
        // Several distinct operations share the same InProcess, Finished and Failed notifications,
        // so the notification side cannot tell which operation produced them.
        when (event) {
            is Event.Initialize -> {
                // The selected user is the current user when set, otherwise the first user,
                // otherwise null. For example, with currentUser null and users [A, B], it is A;
                // with an empty list, it is null.
                state.initialize(
                    users = event.users,
                    selectedUser = event.currentUser ?: event.users.firstOrNull(),
                    isShowCameraScanner = event.useCameraScanner,
                    language = event.language,
                    isShowLanguageButton = event.showChangeLanguageButton,
                    // Only the default user (no users exchanged yet): nobody to choose.
                    canSelectUser = event.isNeedExchangeUsers,
                )
                // Content switches to the usual state only after initialize has filled the state,
                // and this branch is the only place here that ends the loading state.
                state.setContentStateUsual()
            }

            // Loading is shown while data loads; the state leaves it when Initialize arrives, not
            // on LoadData.Finished.
            Event.LoadData.InProcess -> state.setContentStateLoading()
            // Deliberately no state change: the content stays in loading until Initialize calls
            // setContentStateUsual.
            Event.LoadData.Finished -> Unit
            // Bottom sheets are opened through the router callback, not by changing the state.
            Event.MigrationDataFound -> handleRouterEvent(SignInScreenAction.ShowBottomSheet(BottomSheet.ShowMigrationDataFound))
            Event.FindLicenseFileOnDemoMode -> handleRouterEvent(SignInScreenAction.ShowBottomSheet(BottomSheet.ShowLicenseFileFoundOnDemo))
            is Event.PromoLicenseAllowed -> handleRouterEvent(
                SignInScreenAction.ShowBottomSheet(BottomSheet.ShowPromoLicense(event.license, event.needCheckMerchant))
            )

            Event.ShowChangelog -> handleRouterEvent(SignInScreenAction.ShowBottomSheet(BottomSheet.ShowChangelog))
            // Seven in-process events collapse into one notification.
            Event.SignIn.InProcess,
            Event.CheckLicense.InProcess,
            Event.EnableLicenseByFileFromDemo.InProcess,
            Event.EnableLicenseByFileAfterMigration.InProcess,
            Event.RegisterInCloud.InProcess,
            Event.ActivateTrial.InProcess,
            Event.SignInCloud.InProcess -> handleNotificationEvent(Notification.InProcess)

            // RegisterInCloud.Success carries data, but only the plain Finished notification is
            // sent, so that data is dropped here.
            Event.SignIn.Finished,
            Event.CheckLicense.Success,
            Event.EnableLicenseByFileFromDemo.Finished,
            Event.EnableLicenseByFileAfterMigration.Finished,
            is Event.RegisterInCloud.Success,
            Event.SignInCloud.Success -> handleNotificationEvent(Notification.Finished)

            is Event.ActivateTrial.Success -> handleNotificationEvent(
                if (event.isSuccess) Notification.Finished else Notification.TrialNotActivated
            )

            is Event.SignIn.Failed -> handleNotificationEvent(Notification.Failed(event.failure))
            // The licence refuses the sign-in: why is shown as a failure.
            is Event.CheckLicense.ShowLicenseWarning -> handleNotificationEvent(Notification.Failed(event.failure))

            is Event.EnableLicenseByFileFromDemo.Failed -> handleNotificationEvent(Notification.Failed(event.failure))
            is Event.EnableLicenseByFileAfterMigration.Failed -> handleNotificationEvent(Notification.Failed(event.failure))
            is Event.RegisterInCloud.Failed -> handleNotificationEvent(Notification.Failed(event.failure))
            is Event.ActivateTrial.Failed -> handleNotificationEvent(Notification.Failed(event.failure))
            is Event.SignInCloud.Failed -> handleNotificationEvent(Notification.Failed(event.failure))
            is Event.Fail -> handleNotificationEvent(Notification.Failed(event.failure))
            is Event.LoginSuccess -> handleRouterEvent(SignInScreenAction.OpenMain)
            // The activity rebuilds itself in the new language.
            is Event.LanguageChanged -> handleRouterEvent(SignInScreenAction.ApplyLanguage)
            is Event.RequireShowLicenseInfo -> handleRouterEvent(
                SignInScreenAction.ShowBottomSheet(
                    BottomSheet.ShowLicenseInfo(
                        SignInScreenState.Licensing(
                            deviceId = event.deviceId,
                            isBanned = event.isDeviceBanned,
                            merchantId = event.merchantId,
                            licenseWorkMode = event.licenseWorkModeFromSettings,
                            license = event.license,
                        )
                    )
                )
            )

            is Event.DeviceId.CopyToClipboardSuccess -> handleNotificationEvent(Notification.DeviceIdCopied(event.deviceId))
            // Unlike the Failed events, this carries no failure, so the notification has no reason
            // to show.
            Event.DeviceId.CopyToClipboardFailed -> handleNotificationEvent(Notification.DeviceIdNotCopied)
            Event.OpenSettings -> handleRouterEvent(SignInScreenAction.OpenSettings)
        }
    }
}

/**
 * The remember call has no keys, so the handler is built once with the first state passed in, and
 * a later state instance is not picked up.
 */
@Composable
fun rememberSignInViewModelEventHandler(
    state: SignInScreenState,
    // The view model's bus: the activity's own events reach the screen through it, not from here.
    @Suppress("UNUSED_PARAMETER") bus: ActivityEventBus,
): SignInViewModelEventHandler = remember { SignInViewModelEventHandler(state) }
