/*
 * Builds the Compose screen for editing exchange settings and wires it to its view model, state
 * holder and handlers. SettingsExchangeScreen creates the screen state, the screen component and
 * the handlers for bottom sheet, actions, view-model events and notifications. It then subscribes
 * to the activity and view-model event flows, sets up the toolbar and dispatches the initial load.
 * The private composables below only read SettingsExchangeScreenState and send
 * SettingsExchangeScreenAction values through the handler published in
 * LocalSettingsExchangeActionHandler. The one exception is the switches, which write straight into
 * the screen state through its update methods. Bottom-sheet actions emitted by the action handler
 * are passed back into the bottom sheet handler on a composition-scoped coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.OutlinedEditListButton
import com.galnodex.component.ui.element.button.OutlinedEditValueButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.chip.ChipSize
import com.galnodex.component.ui.element.chip.HintChipButton
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.switch_.AppSwitch
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.AppBackHandler
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenState.ScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler.SettingsExchangeActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler.handleSettingsExchangeActivityEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler.handleSettingsExchangeBottomSheetEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler.rememberSettingsExchangeActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler.rememberSettingsExchangeScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler.rememberSettingsExchangeScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler.rememberSettingsExchangeViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Composition local that carries the action handler down to every private composable here, so none
 * of them needs it as a parameter. It is static, so reads are not tracked individually and a newly
 * provided value recomposes the whole subtree under the provider. A new value only arrives if
 * rememberSettingsExchangeActionHandler returns a different instance.
 */
private val LocalSettingsExchangeActionHandler =
    staticCompositionLocalOf<SettingsExchangeActionHandler> {
        // The default value throws instead of returning a fallback. Any composable in this file
        // that reads the local outside the ActionHandlerScreen block at the end of
        // SettingsExchangeScreen fails at composition with this message.
        error(
            "No SettingsExchangeActionHandler provided. " +
                    "You must call ActionHandlerScreen {} while creating a screen."
        )
    }

/**
 * Экран настроек параметров обмена с устройством.
 *
 * Входная точка в экран. Здесь происходит подготовка вью модели и ее обработчика,
 * а также действий связанных с жизненным циклом.
 *
 * @param model Вью-модель экрана, содержащая данные для отображения и бизнес-нужды.
 *
 * @see SettingsExchangeScreenState
 * @see SettingsExchangeScreenAction
 */
@Composable
fun SettingsExchangeScreen(model: SettingsExchangeViewModel = koinViewModel()) {
    // Ресурсы.
    val resources = LocalResources.current

    // Тулбар.
    val toolbarState = LocalToolbarState.current

    // Стейт нижней шторы.
    val bottomSheetState = LocalBottomSheetState.current

    // Шина уведомлений.
    val notificationBus = LocalNotificationBus.current

    // Навигатор.
    val navigator = LocalNavigator.current

    // Шина событий активити.
    val activityBus = LocalActivityEventBus.current

    // Скролл стейт.
    val scrollState = rememberScrollState()

    // Скоуп для обработки действий.
    val actionScope = rememberCoroutineScope()

    // Стейт экрана.
    val screenState = rememberSettingsExchangeScreenState(ScreenState.USUAL)

    // Компоненты экрана.
    val screenComponent = rememberSettingsExchangeScreenComponent()

    // Обработчик для нижней шторки.
    val bottomSheetHandler = rememberSettingsExchangeScreenBottomSheetHandler(
        screenState = screenState,
        bottomSheetState = bottomSheetState,
        actionScope = actionScope,
        resources = resources,
    )

    // Обработчик действий экрана.
    val actionHandler = rememberSettingsExchangeActionHandler(
        viewModel = model,
        navigator = navigator,
        screenComponent = screenComponent
    ) { handler, bottomSheetAction ->
        actionScope.launch {
            // Bottom-sheet actions are run on actionScope instead of inside the callback, so the
            // callback returns at once. Because the scope comes from rememberCoroutineScope, any
            // bottom-sheet work still running is cancelled when the screen leaves composition.
            handler.handleSettingsExchangeBottomSheetEvent(
                event = bottomSheetAction,
                bottomSheetHandler = bottomSheetHandler
            )
        }
    }

    // Обработчик событий вью-модели.
    val viewModelEventHandler = rememberSettingsExchangeViewModelEventHandler(
        screenState = screenState,
    )

    // Обработчик уведомлений экрана.
    val notificationHandler = rememberSettingsExchangeScreenNotificationHandler(
        resources = resources,
        notificationBus = notificationBus,
    )

    // Обработчик кнопки "Назад".
    AppBackHandler {
        // Back presses become a HandleBackPressed action carrying the settings currently held in
        // screen state. Those settings can be null if back is pressed before loading has filled
        // them in, and the view model's handleBack accepts a nullable entity for that reason.
        actionHandler.handle(
            action = SettingsExchangeScreenAction.HandleBackPressed(
                settings = screenState.exchangeSettings
            )
        )
        true
    }

    // Инициализация экрана.
    LaunchedEffect(Unit) {
        // Подписка на события активити.
        activityBus.eventFlow.collect { activityEvent ->
            actionHandler.handleSettingsExchangeActivityEvent(event = activityEvent)
        }
    }

    // Runs once per entry into composition and collects the view model's event flow until the
    // screen leaves. Each event is given both the action handler and the notification handler, so
    // an event can either dispatch a further screen action or show a notification.
    LaunchedEffect(Unit) {
        // Подписка на события вью-модели.
        model.eventFlow.collect { viewModelEvent ->
            viewModelEventHandler.process(
                event = viewModelEvent,
                actionHandler = actionHandler,
                notificationHandler = notificationHandler
            )
        }
    }

    // Sets up the shared toolbar once when the screen enters composition. The toolbar receives the
    // same ScrollState that ExchangeContent attaches to the scrolling form, so it follows the
    // form's scroll position.
    LaunchedEffect(Unit) {
        // Inside apply, a bare scrollState would resolve to the local val, because locals take
        // precedence over receiver members. That is why the toolbar property is written as
        // this.scrollState and the local appears on the right.
        toolbarState.apply {
            // Установка заголовка.
            title = resources.getString(R.string.title_settings_profiles_category_item_exchange)

            // Установка состояния видимости тулбара.
            visible = true

            // Установка состояния скролла.
            this.scrollState = scrollState
        }
    }

    // Dispatches the initial load once. Until the result reaches screenState.exchangeSettings,
    // ExchangeScreenContent shows the loading indicator. This effect is declared after the event
    // subscriptions above.
    LaunchedEffect(Unit) {
        // Загрузка данных экрана.
        actionHandler.handle(action = SettingsExchangeScreenAction.LoadExchangeSettings)
    }

    // Publishes actionHandler to LocalSettingsExchangeActionHandler for everything composed inside
    // this block. Every private composable below reads the handler from there, so they must stay
    // nested under this call.
    ActionHandlerScreen(LocalSettingsExchangeActionHandler provides actionHandler) {
        // Receives the same scrollState that was handed to the toolbar, so the form's scroll
        // position and the toolbar stay linked.
        ExchangeScreenContent(
            screenState = screenState,
            scrollState = scrollState
        )
    }
}

/**
 * Содержимое экрана.
 *
 * @param screenState Состояние экрана.
 * @param scrollState Состояние прокрутки.
 */
@Composable
private fun ExchangeScreenContent(
    screenState: SettingsExchangeScreenState,
    scrollState: ScrollState,
) {
    // Picks what to draw from the screen state. USUAL with loaded settings shows the form, while
    // USUAL without settings and LOADING both show the indicator. Any other ScreenState value
    // draws nothing.
    when (screenState.screenState) {
        ScreenState.USUAL -> {
            // The settings are copied into a local val because a property read from another object
            // cannot be smart-cast. After the null check the local is treated as non-null and can
            // be passed to ExchangeContent.
            val exchangeSettings = screenState.exchangeSettings
            if (exchangeSettings != null) {
                ExchangeContent(
                    screenState = screenState,
                    scrollState = scrollState,
                    exchangeSettings = exchangeSettings
                )
            } else {
                // USUAL is also the initial state given to rememberSettingsExchangeScreenState.
                // This branch therefore covers the first frames, before LoadExchangeSettings has
                // produced any data.
                LoadingContent()
            }
        }

        ScreenState.LOADING -> {
            LoadingContent()
        }

        else -> {}
    }
}

/**
 * Содержимое экрана загрузки данных.
 */
@Composable
private fun LoadingContent() {
    // Fills the whole area but keeps the indicator pinned at the top centre, 8dp in from the
    // edges, instead of vertically centred.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // Показываем индикатор загрузки.
        LoadDataIndicator()
    }
}

/**
 * Содержимое экрана параметров обмена.
 *
 * @param screenState Состояние экрана.
 * @param scrollState Состояние прокрутки.
 * @param exchangeSettings Параметры обмена.
 */
@Composable
private fun ExchangeContent(
    screenState: SettingsExchangeScreenState,
    scrollState: ScrollState,
    exchangeSettings: ExchangeSettingsEntity,
) {
    // Ресурсы.
    val resources = LocalResources.current

    // Обработчик действий экрана.
    val actionHandler = LocalSettingsExchangeActionHandler.current

    // Основное содержимое экрана и футер.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Содержимое формы настроек.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(1f)
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
            horizontalAlignment = Alignment.Start
        ) {
            // Тип обмена.
            ExchangeSettingsCard(
                title = resources.getString(R.string.title_exchange_type),
                hint = resources.getString(R.string.hint_settings_exchange_profile_type)
            ) {
                // Кнопка изменения типа обмена.
                OutlinedEditListButton(
                    modifier = Modifier.padding(top = 8.dp),
                    text = exchangeSettings.exchangeType.stringValue(resources),
                    size = ButtonSize.SMALL,
                    onClick = {
                        actionHandler.handle(SettingsExchangeScreenAction.ShowSelectExchangeType)
                    }
                )
            }

            // Содержимое для выбранного типа обмена.
            when (exchangeSettings.exchangeType) {
                // Only the type-specific cards are chosen here. Any ExchangeType not listed adds
                // nothing, and the encoding cards in UsualExchangeContent are appended after this
                // block for every type.
                ExchangeType.LOCAL -> {
                    // For LOCAL the only extra card is read-only: it shows
                    // screenState.exchangeLocalPath, which comes from the screen state rather than
                    // from the settings entity.
                    LocalExchangeContent(
                        screenState = screenState,
                    )
                }

                ExchangeType.FTP -> {
                    // FTP fields are read from exchangeSettings.ftpSettings. The switches in this
                    // block write back through screenState, while the address, port, login and
                    // password buttons only dispatch Show* actions.
                    FtpExchangeContent(
                        screenState = screenState,
                        exchangeSettings = exchangeSettings,
                    )
                }

                ExchangeType.YANDEX_DISK -> {
                    // The YANDEX_DISK card only needs the settings entity, because its single
                    // button dispatches an action and it has no switch writing to screen state.
                    YandexDiskExchangeContent(exchangeSettings = exchangeSettings)
                }

                else -> {}
            }

            // Содержимое для обычного обмена.
            UsualExchangeContent(
                screenState = screenState,
                exchangeSettings = exchangeSettings,
            )
        }

        // Футер экрана.
        FooterContent(
            screenState = screenState
        )
    }
}

/**
 * Футер экрана.
 *
 * @param screenState Состояние экрана.
 */
@Composable
private fun FooterContent(
    screenState: SettingsExchangeScreenState,
) {
    // Ресурсы.
    val resources = LocalResources.current

    // Обработчик действий экрана.
    val actionHandler = LocalSettingsExchangeActionHandler.current

    // Содержимое экрана.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(AppTheme.paddings.content.values()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Кнопка проверки параметров обмена или авторизации яндекс диска
        val exchangeSettings = screenState.exchangeSettings
        // The check button appears only for FTP and YANDEX_DISK. If exchangeSettings is null, the
        // left side evaluates to null, which is not in the array, so the button is hidden and the
        // save button keeps the whole row.
        if (exchangeSettings?.exchangeType in arrayOf(ExchangeType.FTP, ExchangeType.YANDEX_DISK)) {
            // The label depends on whether a YANDEX_DISK token exists. For example, YANDEX_DISK
            // with a null or empty token gets the authorize label, YANDEX_DISK with a token gets
            // the check-connection label, and FTP always gets check-connection. The click action
            // is the same in every case.
            val actionText =
                if (screenState.exchangeSettings?.exchangeType == ExchangeType.YANDEX_DISK &&
                    screenState.exchangeSettings?.yandexDiskSettings?.token.isNullOrEmpty()
                ) {
                    resources.getString(R.string.action_exchange_settings_yandex_disk_authorize)
                } else {
                    resources.getString(R.string.action_exchange_settings_check_connection)
                }
            // This button and the save button both use weight(1f). When both are shown they split
            // the row equally around the 8dp spacer.
            AppButton(
                modifier = Modifier.weight(1f),
                text = actionText,
                style = AppTheme.style.button.outlined(),
                onClick = {
                    screenState.exchangeSettings?.let {
                        // In both the authorize case and the connection-check case, the button
                        // sends CheckExchangeSettings with the whole current entity. How the two
                        // cases differ is decided further down the action handling.
                        actionHandler.handle(SettingsExchangeScreenAction.CheckExchangeSettings(it))
                    }
                }
            )
            // Пробел.
            Spacer(Modifier.width(8.dp))
        }

        // Кнопка сохранения параметров обмена.
        val saveEnabled = when (screenState.exchangeSettings?.exchangeType) {
            // Saving FTP settings needs a non-empty address. For example, an address of null or an
            // empty string disables the button, while any other text enables it. Port, login and
            // password are not checked here.
            ExchangeType.FTP -> !screenState.exchangeSettings?.ftpSettings?.address.isNullOrEmpty()
            // Saving YANDEX_DISK settings needs a non-empty token. LOCAL, any other type and a
            // null entity fall to else and stay enabled.
            ExchangeType.YANDEX_DISK -> !screenState.exchangeSettings?.yandexDiskSettings?.token.isNullOrEmpty()
            else -> true
        }
        // The enabled flag is passed to both the style and the button, so the disabled look and
        // the disabled click stay in step.
        AppButton(
            modifier = Modifier.weight(1f),
            text = resources.getString(R.string.action_save),
            style = AppTheme.style.button.positiveFilled(enabled = saveEnabled),
            enabled = saveEnabled,
            onClick = {
                screenState.exchangeSettings?.let {
                    // Saves the entity currently held in screen state, including any changes made
                    // with the switches. If the entity is null, the let block skips the action
                    // even though the button is enabled.
                    actionHandler.handle(SettingsExchangeScreenAction.SaveExchangeSettings(it))
                }
            }
        )
    }
}

/**
 * Содержимое формы параметров обычного обмена.
 *
 * @param screenState Состояние экрана.
 * @param exchangeSettings Параметры обмена.
 */
@Composable
private fun UsualExchangeContent(
    screenState: SettingsExchangeScreenState,
    exchangeSettings: ExchangeSettingsEntity,
) {
    // Ресурсы.
    val resources = LocalResources.current

    // Обработчик действий экрана.
    val actionHandler = LocalSettingsExchangeActionHandler.current

    //--------------------------------------------------------------------------------------------

    // Кодировка загрузки файла.
    ExchangeSettingsCard(
        title = resources.getString(R.string.title_settings_exchange_load_encoding),
        hint = resources.getString(R.string.hint_settings_exchange_load_encoding)
    ) {
        // Кнопка выбора кодировки загрузки файла.
        OutlinedEditListButton(
            modifier = Modifier.padding(top = 8.dp),
            text = exchangeSettings.loadDataEncoding.stringValue(),
            size = ButtonSize.SMALL,
            onClick = {
                actionHandler.handle(SettingsExchangeScreenAction.ShowSelectLoadEncoding)
            }
        )

        // [ON|OFF] Запись спецификации UTF-8 (BOM) при загрузке файла.
        ExchangeSettingsSwitch(
            text = resources.getString(R.string.title_settings_exchange_load_encoding_with_bom),
            isChecked = exchangeSettings.isLoadDataUseEncodingBom,
            onClick = screenState::updateLoadEncodingWithBom
        )
    }

    //--------------------------------------------------------------------------------------------

    // Кодировка выгрузки файла.
    ExchangeSettingsCard(
        title = resources.getString(R.string.title_settings_exchange_unload_encoding),
        hint = resources.getString(R.string.hint_settings_exchange_unload_encoding),
    ) {
        // Кнопка выбора кодировки выгрузки файла.
        OutlinedEditListButton(
            modifier = Modifier.padding(top = 8.dp),
            text = exchangeSettings.unloadDataEncoding.stringValue(),
            size = ButtonSize.SMALL,
            onClick = {
                actionHandler.handle(SettingsExchangeScreenAction.ShowSelectUnloadEncoding)
            }
        )

        // [ON|OFF] Запись спецификации UTF-8 (BOM) при выгрузке файла.
        ExchangeSettingsSwitch(
            text = resources.getString(R.string.title_settings_exchange_unload_encoding_with_bom),
            isChecked = exchangeSettings.isUnloadDataUseEncodingBom,
            onClick = screenState::updateUnloadEncodingWithBom
        )
    }
}

/**
 * Содержимое формы параметров локального обмена.
 */
@Composable
private fun LocalExchangeContent(
    screenState: SettingsExchangeScreenState,
) {
    // Ресурсы.
    val resources = LocalResources.current

    // Параметры локального пути.
    ExchangeSettingsCard(
        title = resources.getString(R.string.title_settings_exchange_path),
        hint = null,
    ) {
        // Чип для отображения текущего пути.
        AppChip(
            modifier = Modifier.padding(top = 4.dp),
            text = screenState.exchangeLocalPath,
            style = AppTheme.style.chip.outlined(ChipSize.SMALL),
        )
    }
}

/**
 * Содержимое формы параметров FTP обмена.
 *
 * @param screenState Состояние экрана.
 * @param exchangeSettings Параметры обмена.
 */
@Composable
private fun FtpExchangeContent(
    screenState: SettingsExchangeScreenState,
    exchangeSettings: ExchangeSettingsEntity,
) {
    // Ресурсы.
    val resources = LocalResources.current

    // Обработчик действий экрана.
    val actionHandler = LocalSettingsExchangeActionHandler.current

    //--------------------------------------------------------------------------------------------

    // Параметры адреса FTP.
    ExchangeSettingsCard(
        title = resources.getString(R.string.title_settings_exchange_profile_ftp_address),
        hint = resources.getString(R.string.hint_settings_exchange_profile_ftp_address),
    ) {
        // Кнопка редактирования адреса.
        OutlinedEditValueButton(
            modifier = Modifier.padding(top = 8.dp),
            text = exchangeSettings.ftpSettings?.address ?: "",
            size = ButtonSize.SMALL,
            onClick = {
                actionHandler.handle(SettingsExchangeScreenAction.ShowInputFtpAddress)
            }
        )

        // [ON|OFF] Использовать FTPS.
        ExchangeSettingsSwitch(
            text = resources.getString(R.string.title_settings_exchange_ftp_use_ftps),
            isChecked = exchangeSettings.ftpSettings?.isUseFtps ?: false,
            onClick = screenState::updateIsUseFtps
        )

        // [ON|OFF] Использовать Implicit FTPS.
        if (exchangeSettings.ftpSettings?.isUseFtps == true) {
            // The implicit-FTPS switch appears only while FTPS is on. Turning FTPS off hides it,
            // but this code does not reset the stored isUseImplicitFtps value.
            ExchangeSettingsSwitch(
                text = resources.getString(R.string.title_settings_exchange_ftp_use_implicit_ftps),
                isChecked = exchangeSettings.ftpSettings?.isUseImplicitFtps ?: false,
                onClick = screenState::updateIsUseImplicitFtps
            )
        }
    }

    //--------------------------------------------------------------------------------------------

    // Параметры порта FTP.
    ExchangeSettingsCard(
        title = resources.getString(R.string.title_settings_exchange_profile_ftp_port),
        hint = resources.getString(R.string.hint_settings_exchange_profile_ftp_port),
    ) {
        // Кнопка редактирования порта.
        OutlinedEditValueButton(
            modifier = Modifier.padding(top = 8.dp),
            text = exchangeSettings.ftpSettings?.port?.toString() ?: "",
            size = ButtonSize.SMALL,
            onClick = {
                actionHandler.handle(SettingsExchangeScreenAction.ShowInputFtpPort)
            }
        )
    }

    //--------------------------------------------------------------------------------------------

    // Параметры логина FTP.
    ExchangeSettingsCard(
        title = resources.getString(R.string.title_settings_exchange_profile_ftp_login),
        hint = resources.getString(R.string.hint_settings_exchange_profile_ftp_login),
    ) {
        // Кнопка редактирования логина.
        OutlinedEditValueButton(
            modifier = Modifier.padding(top = 8.dp),
            text = exchangeSettings.ftpSettings?.login ?: "",
            size = ButtonSize.SMALL,
            onClick = {
                actionHandler.handle(SettingsExchangeScreenAction.ShowInputFtpLogin)
            }
        )
    }

    //--------------------------------------------------------------------------------------------

    // Параметры пароля FTP.
    ExchangeSettingsCard(
        title = resources.getString(R.string.title_settings_exchange_profile_ftp_password),
        hint = resources.getString(R.string.hint_settings_exchange_profile_ftp_password),
    ) {
        // Кнопка редактирования пароля.
        OutlinedEditValueButton(
            modifier = Modifier.padding(top = 8.dp),
            text = exchangeSettings.ftpSettings?.password?.let { "•".repeat(it.length) } ?: "",
            size = ButtonSize.SMALL,
            onClick = {
                actionHandler.handle(SettingsExchangeScreenAction.ShowInputFtpPassword)
            }
        )
    }
}

/**
 * Содержимое формы параметров Яндекс диска.
 */
@Composable
private fun YandexDiskExchangeContent(exchangeSettings: ExchangeSettingsEntity) {
    // Ресурсы.
    val resources = LocalResources.current

    // Обработчик действий экрана.
    val actionHandler = LocalSettingsExchangeActionHandler.current

    //--------------------------------------------------------------------------------------------

    // Параметры токена Яндекс диска.
    ExchangeSettingsCard(
        title = resources.getString(R.string.title_settings_exchange_profile_yandex_disk_token),
        hint = resources.getString(R.string.hint_settings_exchange_profile_yandex_disk_token),
    ) {
        // Кнопка редактирования токена Яндекс диска.
        OutlinedEditValueButton(
            modifier = Modifier.padding(top = 8.dp),
            text = exchangeSettings.yandexDiskSettings?.token ?: "",
            size = ButtonSize.SMALL,
            onClick = {
                actionHandler.handle(SettingsExchangeScreenAction.ShowInputYandexDiskToken)
            }
        )
    }
}

/**
 * Карточка параметра.
 */
@Composable
private fun ExchangeSettingsCard(
    title: String,
    hint: String? = null,
    content: @Composable () -> Unit
) {
    // Обработчик действий экрана.
    val actionHandler = LocalSettingsExchangeActionHandler.current

    // Основной контейнер.
    AppCard(modifier = Modifier.fillMaxWidth()) {

        // Карточка.
        AppCardBox {

            // Содержимое карточки.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Center
            ) {
                // Название параметра.
                Text(
                    text = title.uppercase(),
                    style = MaterialTheme.typography.caption,
                    color = Color.Black
                )

                // Кнопка вызова подсказки.
                if (hint != null)
                    // The hint chip appears only for cards given a non-null hint.
                    // LocalExchangeContent passes null, so the path card has no chip.
                    HintChipButton(
                        modifier = Modifier.padding(top = 2.dp),
                        size = ChipSize.SMALL
                    ) {
                        // The hint action carries the title as the caller passed it, not the
                        // uppercased text shown above it, together with the hint string.
                        actionHandler.handle(
                            action = SettingsExchangeScreenAction.ShowSettingsHint(
                                title = title,
                                hint = hint
                            )
                        )
                    }

                // Содержимое параметра.
                content()
            }
        }
    }
}

/**
 * Свитч параметра.
 */
@Composable
private fun ExchangeSettingsSwitch(
    text: String,
    isChecked: Boolean,
    onClick: (Boolean) -> Unit
) {
    // Always enabled. The new checked value is forwarded unchanged to onClick, which every caller
    // here points at a SettingsExchangeScreenState update method, so toggles change screen state
    // without passing through the action handler.
    AppSwitch(
        modifier = Modifier.fillMaxWidth(),
        title = text,
        checked = isChecked,
        enabled = true,
        onCheckedChange = { onClick(it) }
    )
}

/**
 * Предпросмотр экрана настроек параметров обмена с устройством.
 */
@Preview
@Composable
private fun SettingsExchangeProfilesScreenPreview() {
    AppThemePreview {
        // Passes the stub view model instead of the koinViewModel default, so the preview can be
        // built without dependency injection.
        SettingsExchangeScreen(model = getPreviewViewModel())
    }
}

/**
 * Вью-модель-заглушка для предпросмотра.
 */
internal fun getPreviewViewModel(): SettingsExchangeViewModel =
    object : SettingsExchangeViewModel() {
        // An anonymous subclass whose five overrides all return Unit. The preview's load, save,
        // check, back and token-parsing calls therefore do nothing, and screen state stays at its
        // initial USUAL value with no settings. Because of that, the preview shows the loading
        // indicator.
        override fun handleBack(exchangeSettings: ExchangeSettingsEntity?) = Unit
        override fun loadExchangeSettings() = Unit
        override fun saveExchangeSettings(exchangeSettings: ExchangeSettingsEntity) = Unit
        override fun checkExchangeSettings(exchangeSettings: ExchangeSettingsEntity) = Unit
        override fun parseYandexDiskToken(uri: Uri) = Unit
    }
