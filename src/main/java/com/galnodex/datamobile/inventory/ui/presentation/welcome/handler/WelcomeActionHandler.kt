/*
 * Routes each welcome action to the right target. It calls view model methods, drives the Compose
 * pager for page moves, and sets flags on WelcomeScreenState for PIN entry. It asks the activity
 * to rebuild itself after a language change or to open the camera scanner. The sheet actions hand
 * this handler to onBottomSheetEvent, so the sheets can send their results back here. Pager moves
 * run in the given coroutine scope, because animateScrollToPage suspends.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome.handler

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenState
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Routes the welcome actions to the view model, the pager, the activity or a bottom sheet.
 */
class WelcomeActionHandler(
    private val context: Context,
    private val viewModel: WelcomeScreenViewModel,
    private val screenState: WelcomeScreenState,
    private val activity: AppActivity,
    private val component: WelcomeScreenComponent,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
    private val onBottomSheetEvent: (WelcomeActionHandler, WelcomeScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<WelcomeScreenAction> {

    override fun handle(action: WelcomeScreenAction) {
        when (action) {
            WelcomeScreenAction.Init -> viewModel.initialize()
            WelcomeScreenAction.RequestNextPage -> viewModel.goNext()
            WelcomeScreenAction.ScrollToNextPage -> scrollToNextPage()
            // On the first page this does nothing, so the pager never goes below index 0.
            WelcomeScreenAction.ScrollToPrevPage -> coroutineScope.launch {
                if (pagerState.currentPage > 0) pagerState.animateScrollToPage(pagerState.currentPage - 1)
            }

            // Skip finishes the pages directly, without going through the pager.
            WelcomeScreenAction.Skip -> viewModel.finish()
            WelcomeScreenAction.ShowSelectLanguage -> onBottomSheetEvent(this, WelcomeScreenEvent.BottomSheet.ShowSelectLanguage)
            is WelcomeScreenAction.ChangeLanguage -> viewModel.changeLanguage(context, action.language)
            WelcomeScreenAction.ApplyLanguage -> activity.changeLanguage()
            WelcomeScreenAction.ShowCloudRegistration -> onBottomSheetEvent(this, WelcomeScreenEvent.BottomSheet.ShowCloudRegistration)
            is WelcomeScreenAction.RegisterInCloudAndActivateTrial -> viewModel.registerInCloudAndActivateTrial(action.email)
            // The PIN input flag is set before the sheet opens. It is cleared when a PIN is sent,
            // here, or when the sheet is dismissed in WelcomeScreenBottomSheetHandler.
            WelcomeScreenAction.ShowInputPinCode -> {
                screenState.updateIsCloudPinLoginInput(true)
                onBottomSheetEvent(this, WelcomeScreenEvent.BottomSheet.ShowInputPinCode)
            }

            is WelcomeScreenAction.LoginInCloudByPinCode -> {
                screenState.updateIsCloudPinLoginInput(false)
                viewModel.loginByPinCode(action.pinCode)
            }

            // The flag marks a pending camera scan for the PIN, and it is set before the scanner
            // opens.
            WelcomeScreenAction.ScanPinCodeByCamera -> {
                screenState.updateIsWaitCloudPinLoginScanFromCamera(true)
                activity.launchCameraScanner()
            }

            WelcomeScreenAction.OpenApplication -> component.openApp()
        }
    }

    /** The next page; after the last one the welcome pages are done. */
    private fun scrollToNextPage() {
        // Example with maxPages 5 and the licence page hidden. From page 2, next is 3, so the
        // pager jumps to 4. From page 4, next is 5, which is at least 5, so finish is called.
        val next = pagerState.currentPage + 1
        when {
            next >= screenState.maxPages -> viewModel.finish()
            // The licence page is skipped when a licence is already there.
            next == LICENSE_PAGE && !screenState.isShowLicensePage ->
                coroutineScope.launch { pagerState.animateScrollToPage(next + 1) }

            else -> coroutineScope.launch { pagerState.animateScrollToPage(next) }
        }
    }

    private companion object {
        /**
         * Zero-based index: the fourth page.
         */
        const val LICENSE_PAGE = 3
    }
}

/**
 * remember has no keys, so the first arguments are kept for the life of the composition, including
 * this pager state and scope.
 */
@Composable
fun rememberWelcomeActionHandler(
    context: Context,
    viewModel: WelcomeScreenViewModel,
    screenState: WelcomeScreenState,
    activity: AppActivity,
    component: WelcomeScreenComponent,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    onBottomSheetEvent: (WelcomeActionHandler, WelcomeScreenEvent.BottomSheet) -> Unit,
): WelcomeActionHandler = remember {
    WelcomeActionHandler(
        context, viewModel, screenState, activity, component, pagerState, coroutineScope, onBottomSheetEvent
    )
}
