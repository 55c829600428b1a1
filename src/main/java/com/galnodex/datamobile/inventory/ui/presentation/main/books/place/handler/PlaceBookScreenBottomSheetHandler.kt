/*
 * Shows the filter-settings bottom sheet for the placement book screen and routes what the user
 * does in it. A screen event enters through handle, which builds the sheet content and passes it
 * to the shared AppBottomSheetState. The sheet's buttons run on the injected CoroutineScope,
 * because click callbacks cannot suspend. The setup button hides the sheet and then forwards the
 * current filter items to the PlaceBookActionHandler as a navigation action. The composable
 * factory at the end keeps a single handler across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler

import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.badge.ContentWithBadge
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.component.ui.element.text.AppText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreenState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Обработчик BottomSheet для экрана книги размещений. */
internal class PlaceBookScreenBottomSheetHandler(
    private val screenState: PlaceBookScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope
) {

    // =========================================================================
    // СОБЫТИЯ
    // =========================================================================

    /**
     * Центральный обработчик BottomSheet событий.
     */
    suspend fun handle(
        event: PlaceBookScreenEvent.BottomSheet,
        actionHandler: PlaceBookActionHandler
    ) {
        // The when covers every BottomSheet subtype listed here, so a new subtype needs its own
        // branch.
        when (event) {
            is PlaceBookScreenEvent.BottomSheet.ShowSelectFilter -> {
                // The action handler is passed per call rather than stored, so the sheet's buttons
                // use whichever handler the caller supplied for this event.
                showSelectFilterBottomSheet(actionHandler)
            }
        }
    }

    // =========================================================================
    // BOTTOM SHEET'Ы
    // =========================================================================

    /** Показ BottomSheet настроек фильтра. */
    private suspend fun showSelectFilterBottomSheet(actionHandler: PlaceBookActionHandler) {
        // A new grid state is made on each show, so the sheet's scroll position starts at the top
        // every time it opens.
        val lazyGridState = LazyGridState()
        // The title is resolved once, when the sheet is shown. The lambda below is evaluated when
        // the sheet composes, so it reads filterItems as they are at that moment.
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Titled(
                scrollableState = lazyGridState,
                title = resourcesProvider.getString(R.string.title_filter_settings),
                showHorizontalDivider = true,
                content = {
                    Column {
                        // Adds a gap between the title divider and the first button.
                        Spacer(modifier = Modifier.height(8.dp))
                        // One outlined style is shared by the button and its icon, so the icon's
                        // tint, background and size match the button.
                        val buttonStyle = AppTheme.style.button.outlined()
                        // Opens the filter editor. Its icon carries a badge with the number of
                        // active filters.
                        AppButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = resourcesProvider.getString(R.string.title_filter_settings_setup),
                            icon = {
                                ContentWithBadge(
                                    modifier = Modifier,
                                    badgeContent = {
                                        if (screenState.filterItems.isNotEmpty()) {
                                            // Shown only when at least one filter is set. With
                                            // three filter items it shows a 12dp circle containing
                                            // the text 3.
                                            Badge(
                                                modifier = Modifier
                                                    .size(12.dp)
                                                    .clip(CircleShape),
                                                backgroundColor = AppTheme.colors.relief.primaryVariant
                                            ) {
                                                // Uses an 8sp font so the count fits inside the 12dp
                                                // badge.
                                                AppText(
                                                    text = screenState.filterItems.size.toString(),
                                                    color = Color.White,
                                                    fontSize = 8.sp,
                                                    textAlign = TextAlign.Center,
                                                )
                                            }
                                        }
                                    },
                                    content = {
                                        ButtonIcon(
                                            resId = R.drawable.icon_filter,
                                            tint = buttonStyle.textColor,
                                            backgroundColor = buttonStyle.iconBackground,
                                            size = buttonStyle.size,
                                        )
                                    }
                                )
                            },
                            onClick = {
                                coroutineScope.launch {
                                    // The sheet is hidden before navigating, so it is no longer
                                    // open when the editor appears. filterItems are read at click
                                    // time, not when the sheet opened.
                                    bottomSheetState.hide()
                                    // Runs in the same launched coroutine as hide, so it starts
                                    // only after the hide call returns.
                                    actionHandler.handle(
                                        PlaceBookScreenAction.NavigateToEditFilter(
                                            filterItems = screenState.filterItems
                                        )
                                    )
                                }
                            },
                            style = buttonStyle
                        )
                        // Spaces the two buttons using the theme's list spacing.
                        Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
                        // Accept only hides the sheet. It sends no action, so the filters stay
                        // exactly as they were.
                        AppButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = resourcesProvider.getString(R.string.action_accept),
                            style = AppTheme.style.button.positiveFilled(),
                            onClick = { coroutineScope.launch { bottomSheetState.hide() } },
                        )
                    }
                }
            ),
        )
    }
}

/**
 * Builds the handler for a screen from its state, resources, sheet state and coroutine scope.
 */
@Composable
internal fun rememberPlaceBookScreenBottomSheetHandler(
    state: PlaceBookScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): PlaceBookScreenBottomSheetHandler = remember {
    // remember has no keys here, so the handler keeps the arguments from its first composition.
    // Passing a different state, provider, sheet state or scope later does not create a new
    // handler.
    PlaceBookScreenBottomSheetHandler(state, resourcesProvider, bottomSheetState, coroutineScope)
}
