/*
 * Builds the database settings screen: a card showing the output file path, a footer with import
 * and export buttons, and a toolbar button for choosing database elements to clear.
 * SettingsDbScreen turns composition locals (resources, event buses, toolbar and bottom-sheet
 * state) into remembered handlers. Button presses go to the action handler, and events from
 * viewModel.eventFlow are routed through handleViewModelEvent to the view-model, action and
 * notification handlers. The action handler is also provided through a static composition local,
 * so the footer reads it without a parameter. Three LaunchedEffect(Unit) blocks set up the
 * toolbar, collect events and request InitFileOutPath once per entry into composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.galnodex.component.ext.description
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.theme.toolbarActionsContent
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.rememberSettingsDbActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.rememberSettingsDbScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.rememberSettingsDbScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.rememberSettingsDbViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable; by default the view model comes from Koin and the screen state is remembered,
 * so callers can pass their own of either.
 */
@Composable
fun SettingsDbScreen(
    viewModel: SettingsDbViewModel = koinViewModel(),
    screenState: SettingsDbScreenState = rememberSettingsDataBaseScreenState(),
) {
    val resources = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val activityEventBus = LocalActivityEventBus.current

    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current

    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    val bottomSheetHandler = rememberSettingsDbScreenBottomSheetHandler(
        resources, bottomSheetState, scope,
    )
    // The trailing lambda receives a handler and an event and runs settingsDbHandleBottomSheet in
    // the remembered scope, which is cancelled when the screen leaves composition.
    val actionHandler = rememberSettingsDbActionHandler(
        viewModel, activityEventBus,
    ) { handler, evictedEvent ->
        scope.launch {
            settingsDbHandleBottomSheet(bottomSheetHandler, evictedEvent, handler)
        }
    }
    val viewModelEventHandler = rememberSettingsDbViewModelEventHandler(screenState)
    val notificationEventHandler =
        rememberSettingsDbScreenNotificationHandler(notificationBus, resources)

    // Keyed on Unit, so the toolbar is configured once on entry and not again on recomposition.
    LaunchedEffect(Unit) {
        toolbarState.apply {
            title = resources.getString(R.string.title_settings_service_category_db)
            visible = true
            // The receiver prefix is required because inside apply a bare scrollState resolves to
            // the local val, so the assignment would not reach the toolbar's property; the toolbar
            // then shares the scroll state that the content scrolls with.
            this.scrollState = scrollState
            withAdditional {
                ActionsContent(actionHandler)
            }
        }
    }

    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect lives and takes events one at a time, so each
        // is routed before the next is received.
        viewModel.eventFlow.collect {
            handleViewModelEvent(
                event = it,
                eventHandler = viewModelEventHandler,
                actionHandler = actionHandler,
                notificationHandler = notificationEventHandler
            )
        }
    }

    LaunchedEffect(Unit) {
        // Requested on entry; until the state gets a path, fileOutPath may be null and the card
        // shows an empty string.
        actionHandler.handle(SettingsDbScreenAction.InitFileOutPath)
    }

    // Makes actionHandler readable through LocalSettingsDbActionHandler for everything inside,
    // including Footer.
    ActionHandlerScreen(LocalSettingsDbActionHandler provides actionHandler) {
        SettingsDataBaseScreenContent(state = screenState, scrollState = scrollState)
    }
}

/**
 * Toolbar row aligned to the end with one button, which asks the action handler to start selecting
 * database elements to clear.
 */
@Composable
internal fun ActionsContent(actionHandler: SettingsDbActionHandler) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.paddings.toolbarActionsContent.start,
                end = AppTheme.paddings.toolbarActionsContent.end,
                top = AppTheme.paddings.toolbarActionsContent.top
            ),
        horizontalArrangement = Arrangement.End
    ) {
        val resources = LocalResources.current
        AppButton(
            text = resources.getString(R.string.title_settings_service_db_clear_db),
            style = AppTheme.style.button.outlined(ButtonSize.SMALL),
            iconRes = R.drawable.icon_doc_clear,
            onClick = {
                actionHandler.handle(SettingsDbScreenAction.SelectDbElementsToClear)
            }
        )
    }
}

@Composable
private fun SettingsDataBaseScreenContent(
    state: SettingsDbScreenState,
    scrollState: ScrollState
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // Two references so the scrolling card can be constrained to end above the footer instead
        // of running under it.
        val (content, footer) = createRefs()

        // Padding is applied before verticalScroll, so it stays outside the scrolled region.
        ContentView(
            modifier = Modifier.padding(AppTheme.paddings.content.values())
                .verticalScroll(scrollState)
                .constrainAs(content) {
                    // settingsDbConstrainAboveActions(footer) returns a function, which is applied
                    // to the constraint scope receiver.
                    settingsDbConstrainAboveActions(footer)(this)
                },
            fileOutPath = state.fileOutPath ?: ""
        )

        // Footer gets the same scroll state as the content, so its elevation follows the content's
        // scroll position.
        Footer(
            modifier = Modifier.constrainAs(footer) { settingsDbConstrainFill() },
            state = scrollState
        )
    }
}

@Composable
private fun ContentView(
    modifier: Modifier,
    fileOutPath: String
) {
    val resources = LocalResources.current
    AppCard(
        modifier = modifier,
    ) {
        AppCardBox {
            FileOutPathCardContent(resources = resources, fileOutPath = fileOutPath)
        }
    }
}

@Composable
private fun Footer(
    modifier: Modifier,
    state: ScrollState
) {
    val resources = LocalResources.current
    val eventHandler = LocalSettingsDbActionHandler.current

    // Elevation is the card elevation only when description reports isScrollStateOnTop as false;
    // at the top, or when description is null, the comparison with false fails and elevation is
    // 0.dp.
    Surface(
        modifier = modifier,
        shape = RectangleShape,
        color = AppTheme.colors.material.surface,
        elevation = if (state.description?.isScrollStateOnTop == false)
            AppTheme.sizes.elevation.card else 0.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // settingsDbConfirmImportAction(eventHandler) returns a lambda, which the trailing ()
            // invokes on each click.
            AppButton(
                text = resources.getString(R.string.action_import),
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth()
                    .weight(1f),
                style = AppTheme.style.button.outlined(ButtonSize.SMALL),
                iconRes = R.drawable.icon_settings_group_item_import_settings,
                onClick = {
                    settingsDbConfirmImportAction(eventHandler)()
                }
            )
            // Same pattern as import: the returned lambda is invoked right away with the provided
            // handler.
            AppButton(
                text = resources.getString(R.string.action_export),
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth()
                    .weight(1f),
                style = AppTheme.style.button.outlined(ButtonSize.SMALL),
                iconRes = R.drawable.icon_settings_group_item_export_settings,
                onClick = {
                    settingsDbConfirmExportAction(eventHandler)()
                }
            )
        }
    }
}

/**
 * Reading this local without a provider throws through error; being static, a change in the
 * provided value recomposes the whole provided subtree instead of tracking individual readers.
 */
private val LocalSettingsDbActionHandler = staticCompositionLocalOf<SettingsDbActionHandler> {
    error("SettingsDbActionHandler is not provided")
}

/**
 * Renders only the content composable with the fixed preview state inside AppThemePreview.
 */
@Composable
private fun SettingsDataBaseScreenPreview() {
    AppThemePreview {
        SettingsDataBaseScreenContent(
            state = getPreviewDataBaseScreenState(),
            scrollState = rememberScrollState()
        )
    }
}

/**
 * View model whose overrides do nothing, so no file path, import, export or clear work is done.
 */
internal fun getPreviewDataBaseViewModel() = object : SettingsDbViewModel() {
    override fun initFileOutPath() {}
    override fun exportDatabase() {}
    override fun importDatabase() {}
    override fun clearDatabase(elements: List<ClearDatabaseElement>) {}
}

/**
 * State with a fixed path; updateFileOutPath ignores its argument, so the shown path never
 * changes.
 */
internal fun getPreviewDataBaseScreenState() = object : SettingsDbScreenState() {
    override val fileOutPath = "/.../../.../"
    override fun updateFileOutPath(value: String?) {}
}
