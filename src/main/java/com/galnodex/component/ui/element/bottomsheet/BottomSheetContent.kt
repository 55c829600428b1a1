/*
 * Draws the parts of a bottom sheet: a rounded frame with an optional drag handle, a title line, a
 * titled body whose divider follows scrolling, a hint-only body and an error line.
 * TitleBottomSheetContent decides on its divider from the scroll description of its
 * ScrollableState. ErrorContent reads the sheet's MutableState, so it redraws whenever that state
 * is replaced.
 */
package com.galnodex.component.ui.element.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galnodex.component.ext.description
import com.galnodex.component.theme.AppTheme

/**
 * The frame of every bottom sheet: a rounded card on the sheet background; a cancelable sheet
 * shows the drag handle on top.
 */
@Composable
fun BottomSheetContent(
    modifier: Modifier = Modifier,
    isCancelable: Boolean = true,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(AppTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A sheet that cannot be cancelled gets no handle, so it gives no hint that it can be
        // dragged away.
        if (isCancelable) {
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .size(width = 32.dp, height = 4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(AppTheme.colors.tint)
            )
        }
        // Full width, so the content is not centred like the handle is.
        Box(modifier = Modifier.fillMaxWidth()) { content() }
    }
}

/** The title line of a sheet. */
@Composable
internal fun BottomSheetTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier,
        style = AppTheme.typography.h5,
        fontWeight = FontWeight.Bold,
        color = AppTheme.colors.text.primaryVariant,
    )
}

/**
 * A sheet body under [title]; when [scrollableState] is given, a divider under the title shows
 * once its content is scrolled off the top.
 */
@Composable
fun TitleBottomSheetContent(
    scrollableState: ScrollableState? = null,
    title: String,
    onContentBind: @Composable ColumnScope.() -> Unit,
) {
    // Keyed on scrollableState, so a new state object gets a fresh derived value. derivedStateOf
    // recomposes only when the boolean flips, not on every scrolled pixel.
    val isScrolled by remember(scrollableState) {
        // False when no state is given or its kind has no description. For example, a list at item
        // 0 with offset 0 has position 0, which counts as on top, so no divider shows; at item 2
        // the position is 2 shl 32, so the divider shows.
        derivedStateOf { scrollableState?.description?.isScrollStateOnTop == false }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        BottomSheetTitle(title, Modifier.padding(AppTheme.paddings.bottomSheetCard.values()))
        // The divider sits between the fixed title and the scrolling content, so it shows where
        // the content slides under the title.
        if (isScrolled) Divider(color = AppTheme.colors.tint)
        onContentBind()
    }
}

/** A sheet that only explains something: [title] and the [hint] text. */
@Composable
fun HintContent(title: String, hint: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.paddings.bottomSheetCard.values()),
        verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.verticalContentSpacer),
    ) {
        BottomSheetTitle(title)
        Text(text = hint, style = AppTheme.typography.body1, color = AppTheme.colors.caption)
    }
}

/** The error message of [dataState], shown while its state is ERROR. */
@Composable
fun ErrorContent(modifier: Modifier = Modifier, dataState: MutableState<BottomSheetData>) {
    val data = dataState.value
    // A null or empty message shows nothing, even while the state is ERROR.
    if (data.state == BottomSheetDataState.ERROR && !data.message.isNullOrEmpty()) {
        Text(
            text = data.message,
            modifier = modifier,
            style = AppTheme.typography.body2,
            color = AppTheme.colors.material.error,
        )
    }
}

@Composable
internal fun SheetDivider() {
    // Uses the same tint as the drag handle and the title divider.
    Divider(color = AppTheme.colors.tint)
}
