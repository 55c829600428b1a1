/*
 * Renders an extra toolbar row for the article document details screen, with a filter button on
 * the left and an add button pushed to the right edge. Neither button changes state here: clicks
 * only send ShowSelectFilter or ShowInputBarcode to the supplied action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler.InventArticleDocDetailsActionHandler
import com.galnodex.datamobile.inventory.R

/**
 * Holds no state of its own and reads screenState only to choose the filter label, so it redraws
 * whenever the caller passes a new state.
 */
@Composable
fun ToolbarAdditionalContent(
    screenState: InventArticleDocDetailsScreenState,
    resourcesProvider: ResourcesProvider,
    actionHandler: InventArticleDocDetailsActionHandler,
) {
    // Horizontal padding comes from the theme's content paddings, which keeps the buttons lined up
    // with the rest of the screen content.
    Column(
        modifier = Modifier.padding(
            start = AppTheme.paddings.content.start,
            end = AppTheme.paddings.content.end
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The style is kept in a value so the filter icon can reuse the button's text colour,
            // icon background and size.
            val buttonStyle = AppTheme.style.button.outlined(ButtonSize.SMALL)
            // When filterViewMode is FILTER, the label is the filter's own stringValue. Any other
            // mode shows the no-filter subtitle, even if a filter object is present.
            AppButton(
                text = if (screenState.filterViewMode == InventDocFilterViewMode.FILTER)
                    screenState.filter.stringValue(resourcesProvider) else resourcesProvider.getString(
                    R.string.subtitle_invent_article_no_filter
                ),
                isDropdown = true,
                style = buttonStyle,
                icon = {
                    ButtonIcon(
                        resId = R.drawable.icon_filter,
                        tint = buttonStyle.textColor,
                        backgroundColor = buttonStyle.iconBackground,
                        size = buttonStyle.size
                    )
                },
                onClick = { actionHandler.handle(InventArticleDocDetailsScreenAction.ShowSelectFilter) },
            )
            // This weighted spacer takes all the leftover width and pushes the add button to the
            // row's right end.
            Spacer(modifier = Modifier.weight(1f))

            // The 4dp start padding keeps a gap between the buttons when a long filter label
            // leaves the spacer with no width.
            Box(
                modifier = Modifier.padding(start = 4.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The label is resolved through LocalResources rather than the resourcesProvider
                // parameter.
                AppButton(
                    text = LocalResources.current.getString(R.string.action_add),
                    style = AppTheme.style.button.outlined(ButtonSize.SMALL),
                    iconRes = R.drawable.icon_add,
                    onClick = {
                        actionHandler.handle(InventArticleDocDetailsScreenAction.ShowInputBarcode)
                    }
                )
            }
        }
    }
}
