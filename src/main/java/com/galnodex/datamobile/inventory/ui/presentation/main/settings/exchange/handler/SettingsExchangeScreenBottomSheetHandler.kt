/*
 * Turns the exchange settings screen's bottom-sheet events into sheets shown through the shared
 * AppBottomSheetState, and sends the user's answer back. handle sends each event to a show method,
 * which builds the sheet from resource strings and the values currently in screenState. The
 * sheet's click and submit lambdas launch into coroutineScope, because the handler methods they
 * call are suspend functions. Each of those methods hides the sheet first. It then writes a
 * trimmed or parsed value into screenState, or passes a navigation or authorization action to the
 * SettingsExchangeActionHandler. screenState is read when a sheet opens and written only after the
 * user confirms, so every sheet starts from the value current at that moment.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own: the screen state, the sheet state and the scope come in through the
 * constructor, so the sheet and the screen work on the same objects.
 */
class SettingsExchangeScreenBottomSheetHandler(
    private val screenState: SettingsExchangeScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * The action handler is passed in on each call rather than kept in a field; only the exit and
     * Yandex Disk confirmation sheets use it. Any BottomSheet event not listed falls to the else
     * branch and shows nothing.
     */
    suspend fun handle(
        event: SettingsExchangeScreenEvent.BottomSheet,
        actionHandler: SettingsExchangeActionHandler,
    ) {
        when (event) {
            is SettingsExchangeScreenEvent.BottomSheet.ShowConfirmNavigateBack -> showCommitExit(
                actionHandler
            )
            is SettingsExchangeScreenEvent.BottomSheet.ShowConfirmYandexDiskAuth -> showConfirmYandexDiskAuth(
                actionHandler
            )
            is SettingsExchangeScreenEvent.BottomSheet.ShowSettingsHint -> showSettingsHint(
                event.title, event.hint
            )
            is SettingsExchangeScreenEvent.BottomSheet.ShowInputYandexDiskToken -> showEditYandexDiskToken()
            is SettingsExchangeScreenEvent.BottomSheet.ShowSelectExchangeType -> showSelectExchangeType()
            is SettingsExchangeScreenEvent.BottomSheet.ShowSelectLoadEncoding -> showSelectLoadEncoding()
            is SettingsExchangeScreenEvent.BottomSheet.ShowSelectUnloadEncoding -> showSelectUnloadEncoding()
            is SettingsExchangeScreenEvent.BottomSheet.ShowInputFtpAddress -> showEditFtpAddress()
            is SettingsExchangeScreenEvent.BottomSheet.ShowInputFtpPort -> showEditFtpPort()
            is SettingsExchangeScreenEvent.BottomSheet.ShowInputFtpLogin -> showEditFtpLogin()
            is SettingsExchangeScreenEvent.BottomSheet.ShowInputFtpPassword -> showEditFtpPassword()
            else -> Unit
        }
    }

    /**
     * The title and hint come from the event as given, with no resource lookup, and are drawn by
     * HintBottomSheetContent in a custom body. The sheet has no buttons, so nothing here writes
     * back.
     */
    private suspend fun showSettingsHint(title: String, hint: String) {
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Custom(
                body = {
                    HintBottomSheetContent(
                        title = title,
                        hint = hint,
                    )
                },
            ),
        )
    }

    /**
     * The positive (left) button is the one that keeps the user on the screen, and exiting is the
     * negative (right) button. The unnamed true argument fills the Commit parameter that follows
     * question.
     */
    private suspend fun showCommitExit(actionHandler: SettingsExchangeActionHandler) {
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Commit(
                title = resourcesProvider.getString(R.string.dialog_settings_exchange_commit_exit_without_save_title),
                message = resourcesProvider.getString(R.string.dialog_settings_exchange_commit_exit_without_save_message),
                question = resourcesProvider.getString(R.string.dialog_settings_exchange_commit_exit_without_save_question),
                true,
                leftButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_to_stay),
                ),
                rightButtonData = negativeBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_do_exit),
                ),
                onPositiveButtonClick = {
                    coroutineScope.launch { stayOnScreen() }
                },
                onNegativeButtonClick = {
                    coroutineScope.launch { exitScreen(actionHandler) }
                }
            ),
        )
    }

    /**
     * Unlike the exit sheet, no positional flag is passed here, so that Commit parameter keeps its
     * default. Only the positive button reaches the action handler; cancel just closes the sheet.
     */
    private suspend fun showConfirmYandexDiskAuth(actionHandler: SettingsExchangeActionHandler) {
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = resourcesProvider.getString(R.string.dialog_settings_yandex_disk_need_authorization_info_title),
                message = resourcesProvider.getString(R.string.dialog_settings_yandex_disk_need_authorization_info_message),
                question = resourcesProvider.getString(R.string.dialog_settings_yandex_disk_need_authorization_info_question),
                leftButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_exchange_settings_yandex_disk_authorize),
                ),
                rightButtonData = negativeBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_cancel),
                ),
                onPositiveButtonClick = {
                    coroutineScope.launch {
                        authorizeYandexDisk(actionHandler)
                    }
                },
                onNegativeButtonClick = {
                    coroutineScope.launch { cancelYandexDiskAuth() }
                }
            )
        )
    }

    /**
     * The field is prefilled with the current token, which is null when the settings or their
     * Yandex Disk part are missing. The FTP login and password fall back to "" instead.
     */
    private suspend fun showEditYandexDiskToken() {
        bottomSheetState.show(
            AppBottomSheetState.Content.EditText(
                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                value = mutableStateOf(screenState.exchangeSettings?.yandexDiskSettings?.token),
                positiveButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_accept),
                ),
                onSubmit = { result ->
                    coroutineScope.launch {
                        saveYandexDiskToken(result)
                    }
                },
                title = resourcesProvider.getString(
                    R.string.title_settings_exchange_profile_yandex_disk_token
                ),
            )
        )
    }

    /**
     * checkedIndex is given the exchange type's id, not its ordinal, so the row marked as checked
     * is the one at position id in ExchangeType.entries; for example, an id of 1 marks the second
     * entry. Search is switched off here, while both encoding lists leave isSearchEnabled at its
     * default. Labels come from each type's stringValue.
     */
    private suspend fun showSelectExchangeType() {
        bottomSheetState.show(
            AppBottomSheetState.Content.SelectFromFlowList(
                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                checkedIndex = mutableStateOf(screenState.exchangeSettings?.exchangeType?.id),
                isSearchEnabled = false,
                title = resourcesProvider.getString(R.string.title_exchange_type),
                data = ExchangeType.entries,
                itemRepresentationProvider = { _, item ->
                    item.stringValue(resourcesProvider)
                },
                positiveButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_select),
                ),
                onSelect = { result ->
                    coroutineScope.launch { applyExchangeType(result) }
                },
            ),
        )
    }

    /**
     * The ordinal is the enum's position in Encoding.entries, so it lines up with the list index
     * directly. It is null until the settings are loaded. Rows are labelled with the raw enum
     * names.
     */
    private suspend fun showSelectLoadEncoding() {
        bottomSheetState.show(
            AppBottomSheetState.Content.SelectFromFlowList(
                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                checkedIndex = mutableStateOf(screenState.exchangeSettings?.loadDataEncoding?.ordinal),
                title = resourcesProvider.getString(R.string.title_settings_exchange_load_encoding),
                data = Encoding.entries,
                itemRepresentationProvider = { _, item -> item.name },
                positiveButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_select),
                ),
                onSelect = { result ->
                    coroutineScope.launch { applyLoadEncoding(result) }
                },
            ),
        )
    }

    /**
     * Same list as the load encoding sheet, but it reads and writes unloadDataEncoding.
     */
    private suspend fun showSelectUnloadEncoding() {
        bottomSheetState.show(
            AppBottomSheetState.Content.SelectFromFlowList(
                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                checkedIndex = mutableStateOf(screenState.exchangeSettings?.unloadDataEncoding?.ordinal),
                title = resourcesProvider.getString(R.string.title_settings_exchange_unload_encoding),
                data = Encoding.entries,
                itemRepresentationProvider = { _, item -> item.name },
                positiveButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_select),
                ),
                onSelect = { result ->
                    coroutineScope.launch { applyUnloadEncoding(result) }
                },
            ),
        )
    }

    /**
     * The current address may be null, which the field receives as it is.
     */
    private suspend fun showEditFtpAddress() {
        bottomSheetState.show(
            AppBottomSheetState.Content.EditText(
                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                value = mutableStateOf(screenState.exchangeSettings?.ftpSettings?.address),
                positiveButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_accept),
                ),
                onSubmit = { result ->
                    coroutineScope.launch { saveFtpAddress(result) }
                },
                title = resourcesProvider.getString(R.string.title_settings_exchange_profile_ftp_address),
            ),
        )
    }

    /**
     * The stored Int port is shown as text, or as an empty field when no port is set. The number
     * keyboard only changes the input layout, so saveFtpPort still has to parse the text.
     */
    private suspend fun showEditFtpPort() {
        bottomSheetState.show(
            AppBottomSheetState.Content.EditText(
                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                value = mutableStateOf(
                    screenState.exchangeSettings?.ftpSettings?.port?.toString() ?: ""
                ),
                positiveButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_accept),
                ),
                onSubmit = { result ->
                    coroutineScope.launch { saveFtpPort(result) }
                },
                title = resourcesProvider.getString(R.string.title_settings_exchange_profile_ftp_port),
                keyboardType = KeyboardType.Number,
            ),
        )
    }

    /**
     * A missing login shows as an empty field, and the text keyboard is set explicitly.
     */
    private suspend fun showEditFtpLogin() {
        bottomSheetState.show(
            AppBottomSheetState.Content.EditText(
                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                value = mutableStateOf(screenState.exchangeSettings?.ftpSettings?.login ?: ""),
                positiveButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_accept),
                ),
                onSubmit = { result ->
                    coroutineScope.launch { saveFtpLogin(result) }
                },
                title = resourcesProvider.getString(R.string.title_settings_exchange_profile_ftp_login),
                keyboardType = KeyboardType.Text,
            ),
        )
    }

    /**
     * A missing password shows as an empty field, using the same sheet as the login.
     */
    private suspend fun showEditFtpPassword() {
        bottomSheetState.show(
            AppBottomSheetState.Content.EditText(
                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                value = mutableStateOf(screenState.exchangeSettings?.ftpSettings?.password ?: ""),
                positiveButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_accept),
                ),
                onSubmit = { result ->
                    coroutineScope.launch { saveFtpPassword(result) }
                },
                title = resourcesProvider.getString(R.string.title_settings_exchange_profile_ftp_password),
                keyboardType = KeyboardType.Text,
            ),
        )
    }

    /**
     * Closing the sheet is the whole answer to staying, and the screen state is left unchanged.
     */
    private suspend fun stayOnScreen() {
        bottomSheetState.hide()
    }

    private suspend fun exitScreen(actionHandler: SettingsExchangeActionHandler) {
        // The confirmation sheet is hidden before the back navigation is requested, so the action
        // runs with no sheet open.
        bottomSheetState.hide()
        actionHandler.handle(SettingsExchangeScreenAction.NavigateBack)
    }

    /**
     * The sheet is closed before authorization starts; the authorization itself is left to the
     * action handler's StartYandexDiskAuthorization handling.
     */
    private suspend fun authorizeYandexDisk(actionHandler: SettingsExchangeActionHandler) {
        bottomSheetState.hide()
        actionHandler.handle(SettingsExchangeScreenAction.StartYandexDiskAuthorization)
    }

    /**
     * Cancelling only closes the sheet; no action reaches the handler and nothing in screenState
     * changes.
     */
    private suspend fun cancelYandexDiskAuth() {
        bottomSheetState.hide()
    }

    private suspend fun applyExchangeType(result: FlowListBottomSheetResult<ExchangeType>) {
        bottomSheetState.hide()
        // A null result.data means nothing was selected: the sheet still closes, but the previous
        // exchange type stays.
        result.data?.let { screenState.updateExchangeType(it) }
    }

    private suspend fun applyLoadEncoding(result: FlowListBottomSheetResult<Encoding>) {
        bottomSheetState.hide()
        // As with the exchange type, a missing selection keeps the old load encoding.
        result.data?.let { screenState.updateLoadEncodingType(it) }
    }

    private suspend fun applyUnloadEncoding(result: FlowListBottomSheetResult<Encoding>) {
        bottomSheetState.hide()
        // A missing selection keeps the old unload encoding.
        result.data?.let { screenState.updateUnloadEncodingType(it) }
    }

    private suspend fun saveYandexDiskToken(value: String) {
        bottomSheetState.hide()
        // Surrounding whitespace is trimmed off, so "  abc " is stored as "abc" and input made
        // only of spaces becomes "".
        screenState.updateYandexDiskToken(value.trim())
    }

    private suspend fun saveFtpAddress(value: String) {
        bottomSheetState.hide()
        // The address is trimmed like the token, so a pasted value with a trailing space or
        // newline is stored without it.
        screenState.updateFtpAddress(value.trim())
    }

    /** A port that is not a number leaves the old one. */
    private suspend fun saveFtpPort(value: String) {
        bottomSheetState.hide()
        // The text is trimmed before parsing: " 21 " stores 21, while "", "21a" or "99999999999"
        // (past Int range) give null from toIntOrNull and leave the port unchanged.
        value.trim().toIntOrNull()?.let { screenState.updateFtpPort(it) }
    }

    private suspend fun saveFtpLogin(value: String) {
        bottomSheetState.hide()
        // The login is trimmed like the address and token before it is stored.
        screenState.updateFtpLogin(value.trim())
    }

    private suspend fun saveFtpPassword(value: String) {
        bottomSheetState.hide()
        // The password is stored without trimming, unlike every other text field here, so leading
        // and trailing spaces are kept.
        screenState.updateFtpPassword(value)
    }
}
