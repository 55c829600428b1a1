/*
 * Draws the toolbar row from an AppToolbarState, reading its mutable states during composition so
 * that it redraws when a screen changes them. The back button first offers the click to the
 * screen's own handler and otherwise passes it to the back dispatcher. The middle of the row is
 * either the expanded search field, bound to the SearchData states, or the title column with a
 * search button that expands the field. A menu button follows when the screen gives visible menu
 * data.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState

/**
 * The toolbar row: back button, title and subtitle (or the expanded search field), search and
 * menu buttons.
 */
@Composable
fun AppTopBar(
    modifier: Modifier,
    state: AppToolbarState,
) {
    // Null when the composition has no back-press owner; then a click the screen's handler does
    // not take does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Copied into locals so that the null checks below smart-cast; delegated state properties
    // cannot be smart-cast.
    val search = state.search
    val menu = state.menu

    // The row's modifier is applied inside the Surface, so a caller's padding stays within the
    // toolbar background.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.background,
        elevation = AppTheme.sizes.elevation.toolbar,
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (state.navigation.showBack) {
                IconButton(
                    onClick = {
                        // The screen's own handler may take the click; otherwise it is a back press.
                        if (state.navigation.onBackClick?.invoke() != true) {
                            // Reached when there is no handler, or when it returned false.
                            backDispatcher?.onBackPressed()
                        }
                    }
                ) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null, tint = AppTheme.colors.primary)
                }
            }

            // An expanded field takes the place of the title, subtitle and search button.
            if (search != null && search.isExpanded.value) {
                // Takes the width left between the back and menu buttons. Each keystroke writes
                // searchValue, which the screen reads to filter.
                TextField(
                    modifier = Modifier.weight(1f),
                    value = search.searchValue.value,
                    onValueChange = { search.searchValue.value = it },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent),
                )
                // Empties the text and collapses the field, so the title column and search button
                // return on the next recomposition.
                IconButton(
                    onClick = {
                        search.searchValue.value = ""
                        search.isExpanded.value = false
                    }
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = AppTheme.colors.hint)
                }
            } else {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = if (state.navigation.showBack) AppTheme.paddings.content.top else AppTheme.paddings.content.start,
                            end = AppTheme.paddings.content.end,
                        ),
                ) {
                    // A null title or subtitle draws no line; each is cut to one line with an
                    // ellipsis.
                    state.title?.let {
                        Text(
                            text = it,
                            style = AppTheme.typography.h5,
                            color = AppTheme.colors.text.primaryVariant,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    state.subtitle?.let {
                        Text(
                            text = it,
                            style = AppTheme.typography.caption,
                            color = AppTheme.colors.caption,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                // Shown only while a search is set up and collapsed, because the expanded case is
                // handled in the other branch.
                if (search != null) {
                    IconButton(onClick = { search.isExpanded.value = true }) {
                        Icon(imageVector = Icons.Filled.Search, contentDescription = null, tint = AppTheme.colors.primary)
                    }
                }
            }

            // Hidden both when the screen gives no menu and when its menu data has visible set to
            // false.
            if (menu != null && menu.visible) {
                IconButton(onClick = menu.onClick) {
                    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null, tint = AppTheme.colors.primary)
                }
            }
        }
    }
}
