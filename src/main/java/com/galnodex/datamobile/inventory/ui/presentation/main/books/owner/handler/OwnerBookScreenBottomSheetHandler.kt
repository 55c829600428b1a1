/*
 * Shows the owner book screen's filter bottom sheet when a bottom-sheet event arrives. The handler
 * keeps the screen state, string resources, sheet state and a coroutine scope, and builds the
 * sheet content from them each time it is shown. The sheet has two buttons. One hides the sheet
 * and then asks the action handler to open filter editing, passing along the current filter items.
 * The other only hides the sheet. The composable factory at the end keeps one handler per
 * composition, so the same instance serves every event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.badge.ContentWithBadge
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.component.ui.element.text.AppText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The coroutine scope is used for work started from button clicks inside the sheet, because those
 * click lambdas are not suspend functions and cannot call the suspending show and hide directly.
 */
class OwnerBookScreenBottomSheetHandler(
    private val screenState: OwnerBookScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * The action handler is passed with each call rather than held as a field, and it is forwarded
     * to the sheet so the settings button can send its navigation action.
     */
    suspend fun handle(event: OwnerBookScreenEvent.BottomSheet, actionHandler: OwnerBookActionHandler) {
        when (event) {
            is OwnerBookScreenEvent.BottomSheet.ShowSelectFilter -> {
                // The when is written over the sealed BottomSheet events, so adding another
                // subtype requires a branch here.
                showSelectFilter(actionHandler)
            }
        }
    }

    private suspend fun showSelectFilter(actionHandler: OwnerBookActionHandler) {
        // A new LazyGridState is created on every call, so scroll position is not carried over
        // from one opening of the sheet to the next.
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Titled(
                scrollableState = LazyGridState(),
                title = resourcesProvider.getString(R.string.title_filter_settings),
                true,
                content = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(8.dp))
                        // The outlined style is read once so the button and its icon share the
                        // same text colour, icon background and size.
                        val style = AppTheme.style.button.outlined()
                        AppButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = resourcesProvider.getString(R.string.title_filter_settings_setup),
                            onClick = {
                                coroutineScope.launch {
                                    // Both steps run in one coroutine, so hide finishes before the
                                    // navigation action is sent. The filter items are read at
                                    // click time, so any change made after the sheet opened is
                                    // included.
                                    bottomSheetState.hide()
                                    actionHandler.handle(
                                        OwnerBookScreenAction.NavigateToEditFilter(
                                            screenState.filterItems
                                        )
                                    )
                                }
                            },
                            style = style,
                            icon = {
                                ContentWithBadge(
                                    modifier = Modifier,
                                    badgeContent = {
                                        // Badge shows how many filters are set
                                        if (screenState.filterItems.isNotEmpty()) {
                                            // The badge appears only when at least one filter item
                                            // exists. For example, three items show the text "3",
                                            // and an empty list shows no badge at all.
                                            Badge(
                                                modifier = Modifier
                                                    .size(12.dp)
                                                    .clip(CircleShape),
                                                backgroundColor = AppTheme.colors.relief.primaryVariant
                                            ) {
                                                // The count is drawn in 8sp text inside a 12dp
                                                // circle.
                                                AppText(
                                                    text = screenState.filterItems.size.toString(),
                                                    color = Color.White,
                                                    fontSize = 8.sp,
                                                    textAlign = TextAlign.Center
                                                )
                                            }
                                        }
                                    },
                                    content = {
                                        ButtonIcon(
                                            resId = R.drawable.icon_filter,
                                            tint = style.textColor,
                                            backgroundColor = style.iconBackground,
                                            size = style.size
                                        )
                                    }
                                )
                            }
                        )
                        // The spacer uses the theme's list spacer size, unlike the fixed 8dp
                        // spacer at the top of the column.
                        Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
                        AppButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = resourcesProvider.getString(R.string.action_accept),
                            style = AppTheme.style.button.positiveFilled(),
                            onClick = {
                                coroutineScope.launch {
                                    // Accepting only closes the sheet. No action is sent and the
                                    // filter items are left as they are.
                                    bottomSheetState.hide()
                                }
                            }
                        )
                    }
                }
            )
        )
    }

}

@Composable
fun rememberOwnerBookScreenBottomSheetHandler(
    screenState: OwnerBookScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): OwnerBookScreenBottomSheetHandler = remember {
    // remember is called without keys, so the handler keeps the first state, resources, sheet
    // state and scope it was given. Arguments passed on later recompositions are ignored.
    OwnerBookScreenBottomSheetHandler(screenState, resourcesProvider, bottomSheetState, coroutineScope)
}
