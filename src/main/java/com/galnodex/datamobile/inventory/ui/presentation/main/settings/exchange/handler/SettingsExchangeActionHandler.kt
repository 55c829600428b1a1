/*
 * Turns each action of the exchange settings screen into one call. Data work goes to the view
 * model, going up goes to the navigator, and starting the Yandex sign-in goes to the screen
 * component. Every Show… action goes to the onShowBottomSheet callback together with the handler
 * itself, so the sheet shown later can send the user's choices back through handle. Two extension
 * functions feed it from outside: one passes a sheet event to the bottom sheet handler, and the
 * other turns a new activity intent into a token-parsing action. The Compose factory keeps one
 * instance across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeViewModel

/** Runs the actions of the exchange settings screen. */
class SettingsExchangeActionHandler(
    private val viewModel: SettingsExchangeViewModel,
    private val navigator: Navigator,
    private val screenComponent: SettingsExchangeScreenComponent,
    private val onShowBottomSheet: (SettingsExchangeActionHandler, BottomSheet) -> Unit,
) : ScreenActionHandler<SettingsExchangeScreenAction> {

    /**
     * Each branch only forwards the action and keeps no state here, so any result arrives later
     * through the view model, navigator or callback that received it.
     */
    override fun handle(action: SettingsExchangeScreenAction) {
        when (action) {
            SettingsExchangeScreenAction.LoadExchangeSettings -> viewModel.loadExchangeSettings()
            is SettingsExchangeScreenAction.SaveExchangeSettings -> viewModel.saveExchangeSettings(action.settings)
            is SettingsExchangeScreenAction.CheckExchangeSettings -> viewModel.checkExchangeSettings(action.settings)
            is SettingsExchangeScreenAction.HandleBackPressed -> viewModel.handleBack(action.settings)
            // Unlike HandleBackPressed, this leaves at once without asking the view model; the
            // view model event handler sends it after a save or a plain go-back.
            SettingsExchangeScreenAction.NavigateBack -> navigator.navigateUp()
            is SettingsExchangeScreenAction.ParseYandexDiskToken -> viewModel.parseYandexDiskToken(action.uri)
            // This only starts the sign-in; the token comes back later through
            // handleSettingsExchangeActivityEvent as a ParseYandexDiskToken action.
            SettingsExchangeScreenAction.StartYandexDiskAuthorization -> screenComponent.startYandexDiskAuthorization()
            // Each sheet action passes this handler and a fixed BottomSheet value; only the
            // settings hint carries data of its own, the title and hint.
            SettingsExchangeScreenAction.ShowSelectExchangeType -> onShowBottomSheet(this, BottomSheet.ShowSelectExchangeType)
            SettingsExchangeScreenAction.ShowInputYandexDiskToken -> onShowBottomSheet(this, BottomSheet.ShowInputYandexDiskToken)
            SettingsExchangeScreenAction.ShowInputFtpAddress -> onShowBottomSheet(this, BottomSheet.ShowInputFtpAddress)
            SettingsExchangeScreenAction.ShowInputFtpPort -> onShowBottomSheet(this, BottomSheet.ShowInputFtpPort)
            SettingsExchangeScreenAction.ShowInputFtpLogin -> onShowBottomSheet(this, BottomSheet.ShowInputFtpLogin)
            SettingsExchangeScreenAction.ShowInputFtpPassword -> onShowBottomSheet(this, BottomSheet.ShowInputFtpPassword)
            SettingsExchangeScreenAction.ShowSelectLoadEncoding -> onShowBottomSheet(this, BottomSheet.ShowSelectLoadEncoding)
            SettingsExchangeScreenAction.ShowSelectUnloadEncoding -> onShowBottomSheet(this, BottomSheet.ShowSelectUnloadEncoding)
            SettingsExchangeScreenAction.ShowConfirmNavigateBack -> onShowBottomSheet(this, BottomSheet.ShowConfirmNavigateBack)
            SettingsExchangeScreenAction.ShowConfirmYandexDiskAuth -> onShowBottomSheet(this, BottomSheet.ShowConfirmYandexDiskAuth)
            is SettingsExchangeScreenAction.ShowSettingsHint ->
                onShowBottomSheet(this, BottomSheet.ShowSettingsHint(action.title, action.hint))
        }
    }
}

/** Shows the sheet [event] asks for; the choices made in it come back to this handler. */
suspend fun SettingsExchangeActionHandler.handleSettingsExchangeBottomSheetEvent(
    event: BottomSheet,
    bottomSheetHandler: SettingsExchangeScreenBottomSheetHandler,
) {
    // Passing this handler gives the sheet a way to send the chosen values back as actions.
    bottomSheetHandler.handle(event, this)
}

/** The Yandex sign-in comes back to the activity as a new intent carrying the token in its address. */
fun SettingsExchangeActionHandler.handleSettingsExchangeActivityEvent(event: ActivityEvent) {
    // Only a NewIntent whose intent has a data URI leads anywhere; other events, and intents
    // without data, are ignored.
    if (event is ActivityEvent.NewIntent) {
        event.intent.data?.let { handle(SettingsExchangeScreenAction.ParseYandexDiskToken(it)) }
    }
}

@Composable
fun rememberSettingsExchangeActionHandler(
    viewModel: SettingsExchangeViewModel,
    navigator: Navigator,
    screenComponent: SettingsExchangeScreenComponent,
    onShowBottomSheet: (SettingsExchangeActionHandler, BottomSheet) -> Unit,
): SettingsExchangeActionHandler = remember {
    // remember has no keys, so the handler built on first composition is kept; different
    // viewModel, navigator, component or callback arguments later are not picked up.
    SettingsExchangeActionHandler(viewModel, navigator, screenComponent, onShowBottomSheet)
}
