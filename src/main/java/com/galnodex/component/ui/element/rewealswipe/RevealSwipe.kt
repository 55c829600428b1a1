package com.galnodex.component.ui.element.rewealswipe

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DismissDirection
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** An action revealed behind a swiped card: its icon and colours, and what a tap does. */
class RevealSwipeItem(
    @DrawableRes val icon: Int,
    val backgroundColor: Color,
    val contentColor: Color,
    val onClick: () -> Unit,
)

/** How far a [RevealSwipeCardListItem] is swiped open, in the [directions] it may open. */
class RevealSwipeState(val directions: Set<DismissDirection>) {
    internal val offset = Animatable(0f)

    /** Closes the card with an animation. */
    suspend fun animatedClose() = offset.animateTo(0f)

    /** Closes the card at once. */
    suspend fun reset() = offset.snapTo(0f)
}

@Composable
fun rememberRevealSwipeState(
    directions: Set<DismissDirection> = setOf(DismissDirection.EndToStart),
): RevealSwipeState = remember { RevealSwipeState(directions) }

/**
 * [content] that swipes from end to start to reveal [items]; it stays open when swiped past half
 * the actions' width, and a tapped action runs and the card closes.
 */
@Composable
fun RevealSwipeCardListItem(
    modifier: Modifier = Modifier,
    state: RevealSwipeState,
    items: List<RevealSwipeItem>,
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val itemWidth = 64.dp
    val maxOffset = with(LocalDensity.current) { (itemWidth * items.size).toPx() }
    val canOpen = DismissDirection.EndToStart in state.directions && items.isNotEmpty()
    Box(modifier = modifier) {
        // Drawn only while the card is moved: closed, its round corners would show them.
        Row(modifier = Modifier.matchParentSize().drawWithContent { if (state.offset.value != 0f) drawContent() }, horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End) {
            items.forEach { item ->
                Box(
                    modifier = Modifier
                        .width(itemWidth)
                        .fillMaxHeight()
                        .background(item.backgroundColor)
                        .clickable {
                            // The close starts first: an action that closes the card itself then
                            // takes the animation over instead of being cancelled by this one.
                            scope.launch { state.animatedClose() }
                            item.onClick()
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(item.icon),
                        contentDescription = null,
                        tint = item.contentColor,
                        modifier = Modifier.size(AppTheme.sizes.iconSize),
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .offset { IntOffset(state.offset.value.roundToInt(), 0) }
                .draggable(
                    orientation = Orientation.Horizontal,
                    enabled = canOpen,
                    state = rememberDraggableState { delta ->
                        scope.launch { state.offset.snapTo((state.offset.value + delta).coerceIn(-maxOffset, 0f)) }
                    },
                    onDragStopped = {
                        state.offset.animateTo(if (state.offset.value < -maxOffset / 2) -maxOffset else 0f)
                    },
                )
        ) {
            content()
        }
    }
}
