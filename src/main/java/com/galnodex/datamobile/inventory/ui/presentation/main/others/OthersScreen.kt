/*
 * Builds the "Others" main screen in Jetpack Compose. It shows a header card with the user name
 * and a logout button, and a body card of section buttons. OthersScreen reads shared objects from
 * composition locals and builds an action handler wired to the view model, navigator, event bus
 * and a bottom-sheet handler. It exposes that handler through a private composition local, so the
 * nested cards can send OthersScreenAction values without the handler being passed down. Three
 * one-shot effects configure the screen and toolbar, route view model events to a handler bound to
 * the screen state, and send Init.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.CategoryButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.chipUsualGrayColor
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.others.handler.OthersActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.others.handler.rememberOthersActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.others.handler.rememberOthersScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.others.handler.rememberOthersViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The default factory throws, so any read of this local outside the ActionHandlerScreen provider
 * in OthersScreen fails at once. HeaderCard and BodyCard must stay inside that provider. As a
 * static local, replacing the provided value recomposes the whole provided content instead of
 * tracking individual readers.
 */
private val LocalOtherActionHandler = staticCompositionLocalOf<OthersActionHandler> {
    throw IllegalStateException("No OthersActionHandler provided")
}

/**
 * Composable-функция главного экрана "Прочее".
 *
 * Инициализирует и предоставляет обработчики событий, состояние и зависимости для компонентов.
 * Запускает инициализацию экрана и коллектит события ViewModel.
 */
@Composable
fun OthersScreen(
    model: OthersViewModel = koinViewModel(),
    state: OthersScreenState = rememberOthersScreenState()
) {
    val resources = LocalResources.current
    val navigator = LocalNavigator.current
    val toolbarState = LocalToolbarState.current
    val screenState = LocalScreenState.current
    val bottomSheetState = LocalBottomSheetState.current
    val eventBus = LocalActivityEventBus.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val soundManager = LocalSoundManager.current
    // Компоненты и обработчики
    val component: OthersScreenComponent =
        rememberOthersScreenComponent(context = context, soundManager = soundManager)
    // The handler is bound to the bottom sheet state taken from the composition local, so sheet
    // updates requested by actions act on that shared sheet.
    val bottomSheetHandler = rememberOthersScreenBottomSheetHandler(bottomSheetState)
    // The bottom-sheet callback runs inside the scope from rememberCoroutineScope, so
    // non-suspending callers such as click handlers can trigger it. Work still running is
    // cancelled when OthersScreen leaves composition.
    val actionHandler = rememberOthersActionHandler(
        model = model,
        component = component,
        navigator = navigator,
        bus = eventBus,
        onUpdateBottomSheet = { handler, event ->
            coroutineScope.launch {
                bottomSheetHandler.handle(event, handler)
            }
        },
    )
    // Receives the same state object that is passed to OtherScreenContent, so the events it
    // handles work on the state the cards read.
    val viewModelEventHandler = rememberOthersViewModelEventHandler(state)
    // Эффекты для однократной инициализации и подписки на события
    LaunchedEffect(Unit) {
        // These settings are written on every entry into composition. screenState and toolbarState
        // come from composition locals and may be shared with other screens, so this re-applies
        // this screen's configuration: scanning off, no soft scan button, floating indicators on.
        screenState.canScan = false
        screenState.hasSoftFloatingScanButton = false
        screenState.hasFloatingIndicators = true
        toolbarState.title = resources.getString(R.string.title_other)
        toolbarState.visible = true
    }
    // Declared before the Init effect so that collection starts first. If the order were swapped,
    // events emitted while initialising could go unobserved, unless the flow replays them.
    LaunchedEffect(Unit) {
        model.eventFlow.collect(viewModelEventHandler::handle)
    }
    LaunchedEffect(Unit) {
        // With the key Unit, Init is sent once per entry into composition, not on each
        // recomposition.
        actionHandler.handle(OthersScreenAction.Init)
    }
    // Провайдер и контент экрана
    ActionHandlerScreen(LocalOtherActionHandler provides actionHandler) {
        // The content padding comes from the theme; the content fills the available width.
        OtherScreenContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            state = state
        )
    }
}

/**
 * Контент экрана "Прочее".
 *
 * Аргументы:
 * - `modifier` — модификатор внешнего вида.
 * - `state` — состояние экрана "Прочее".
 */
@Composable
private fun OtherScreenContent(
    modifier: Modifier,
    state: OthersScreenState,
) {
    Column(modifier = modifier) {
        // HeaderCard receives the whole state because it needs the nullable username. BodyCard
        // receives only the two visibility flags it branches on.
        HeaderCard(state)
        BodyCard(
            modifier = Modifier.padding(top = 8.dp),
            isSettingsVisible = state.isSettingsVisible,
            isAllowLoadData = state.isAllowLoadData
        )
    }
}

/**
 * Карточка заголовка с информацией о пользователе.
 *
 * Аргументы:
 * - `state` — состояние экрана "Прочее".
 */
@Composable
private fun HeaderCard(state: OthersScreenState) {
    val resources = LocalResources.current
    // Resolved from the provider set in OthersScreen; outside it, this read throws.
    val actionHandler = LocalOtherActionHandler.current
    AppCard(shape = CircleShape) {
        AppCardBox {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 36dp circle holding an icon with 8dp padding on each side, which leaves 36 -
                // 16 = 20dp for the drawn icon.
                Box(
                    modifier = Modifier
                        .background(AppTheme.colors.relief.variant, CircleShape)
                        .size(36.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_user),
                        contentDescription = resources.getString(R.string.action_show_user_info),
                        modifier = Modifier.padding(8.dp),
                        colorFilter = ColorFilter.tint(AppTheme.colors.relief.primary)
                    )
                }
                // A null username shows as an empty string. weight(1f) gives the text all the
                // width left between the avatar and the logout button, and longer names are cut
                // with an ellipsis after two lines.
                TitleText(
                    text = state.username ?: "",
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                    maxLines = 2
                )
                // A click only sends ConfirmUserLogout; what follows is decided by the action
                // handler. Every elevation is zero, so the button draws as a flat bordered circle
                // the same 36dp size as the avatar.
                FloatingActionButton(
                    onClick = { actionHandler.handle(OthersScreenAction.ConfirmUserLogout) },
                    modifier = Modifier
                        .border(
                            width = 1.dp,
                            color = AppTheme.colors.errorSecondaryVariant,
                            shape = CircleShape
                        )
                        .size(36.dp),
                    backgroundColor = AppTheme.colors.tint,
                    elevation = FloatingActionButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        focusedElevation = 0.dp,
                        hoveredElevation = 0.dp,
                    )
                ) {
                    // The same theme colour is used for the button border, so the outline and the
                    // icon match.
                    val tint = AppTheme.colors.errorSecondaryVariant
                    Image(
                        painter = painterResource(id = R.drawable.icon_logout),
                        contentDescription = LocalResources.current.getString(R.string.action_logout),
                        modifier = Modifier.padding(8.dp),
                        colorFilter = ColorFilter.tint(tint)
                    )
                }
            }
        }
    }
}

/**
 * Карточка с кнопками разделов: настройки, лицензия, загрузка данных, о приложении.
 *
 * Аргументы:
 * - `modifier` — модификатор внешнего вида.
 * - `isSettingsVisible` — показывать ли кнопку настроек.
 * - `isAllowLoadData` — показывать ли кнопку загрузки данных.
 */
@Composable
private fun BodyCard(
    modifier: Modifier,
    isSettingsVisible: Boolean,
    isAllowLoadData: Boolean
) {
    val resources = LocalResources.current
    val actionHandler = LocalOtherActionHandler.current
    AppCard(modifier = modifier) {
        Column {
            // Only the settings and load-data buttons depend on flags; license and about are
            // always shown. For example, with both flags false the card holds two buttons: license
            // with a separator and about without one.
            if (isSettingsVisible) // Настройки
                OtherCategoryButton(
                    modifier = Modifier.fillMaxWidth(),
                    title = resources.getString(R.string.title_other_settings),
                    subtitle = resources.getString(R.string.subtitle_settings),
                    icon = R.drawable.icon_settings_b,
                    withSeparator = true,
                    onClick = { actionHandler.handle(OthersScreenAction.OpenSettings) }
                )
            // Информация о лицензии
            OtherCategoryButton(
                modifier = Modifier.fillMaxWidth(),
                title = resources.getString(R.string.title_other_license),
                subtitle = resources.getString(R.string.subtitle_other_license),
                icon = R.drawable.icon_license_b,
                withSeparator = true,
                onClick = { actionHandler.handle(OthersScreenAction.OpenLicense) }
            )
            // Загрузить файлы
            if (isAllowLoadData) {
                // Shown only when the state allows loading data; isAllowUnloadData has no button
                // on this card.
                OtherCategoryButton(
                    modifier = Modifier.fillMaxWidth(),
                    title = resources.getString(R.string.title_other_load_data),
                    subtitle = resources.getString(R.string.subtitle_other_load_data),
                    icon = R.drawable.icon_operations_load_data,
                    withSeparator = true,
                    onClick = { actionHandler.handle(OthersScreenAction.OpenLoadData) }
                )
            }
            // Информация о приложении
            OtherCategoryButton(
                modifier = Modifier.fillMaxWidth(),
                title = resources.getString(R.string.title_other_about_app),
                subtitle = resources.getString(R.string.subtitle_other_about_app),
                icon = R.drawable.icon_info_b,
                withSeparator = false,
                onClick = { actionHandler.handle(OthersScreenAction.OpenAboutApp) }
            )
        }
    }
}

/**
 * Кнопка раздела экрана "Прочее".
 *
 * Аргументы:
 * - `modifier` — модификатор внешнего вида.
 * - `title` — заголовок.
 * - `subtitle` — подзаголовок.
 * - `icon` — идентификатор ресурса иконки.
 * - `withSeparator` — показывать ли разделитель.
 * - `onClick` — обработчик нажатия.
 */
@Composable
fun OtherCategoryButton(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    icon: Int? = null,
    withSeparator: Boolean,
    onClick: () -> Unit,
) {
    // Fixes the look shared by every button on this screen: hint-coloured icon, grey chip
    // background and a chevron. Callers choose only the text, icon, separator and click action.
    CategoryButton(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        icon = icon,
        iconTint = AppTheme.colors.hint,
        iconBackgroundColor = AppTheme.colors.chipUsualGrayColor,
        withSeparator = withSeparator,
        withChevron = true,
        onClick = onClick
    )
}

/**
 * Two previews of the same screen, the second at font scale 2, to check how the two-line name and
 * button texts behave with large text.
 */
@Composable
@Preview(name = "Pixel_8a_Small")
@Preview(name = "Pixel_8a_Big", fontScale = 2f)
private fun OperationsScreenPreview() {
    // Because a view model and a state are passed explicitly, the default koinViewModel() and
    // rememberOthersScreenState() arguments are not evaluated in the preview.
    AppThemePreview { OthersScreen(getPreviewViewModel(), getPreviewScreenState()) }
}

private fun getPreviewViewModel() =
    object : OthersViewModel() {
        // init has an empty body, so the preview model does no work when it is called.
        override fun init() {}
    }

/**
 * All flags are true, so every button in BodyCard shows. The update methods do nothing, so the
 * preview state stays fixed whatever events reach it.
 */
private fun getPreviewScreenState() =
    object : OthersScreenState {
        override val username: String = "Вася Пупкин"
        override val isAllowLoadData: Boolean = true
        override val isAllowUnloadData: Boolean = true
        override val isSettingsVisible: Boolean = true
        override fun updateUsername(value: String) {}
        override fun updateAllowLoadData(value: Boolean) {}
        override fun updateAllowUnloadData(value: Boolean) {}
        override fun updateSettingsVisible(value: Boolean) {}
    }
