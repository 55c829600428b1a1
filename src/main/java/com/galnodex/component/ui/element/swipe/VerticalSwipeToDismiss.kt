/*
 * Implements vertical drag-to-dismiss: the state holds the settled value and an animated pixel
 * offset, the draggable moves that offset only in allowed directions, and on release the offset
 * either animates off by the content's measured height or back to zero. A dismissal is recorded
 * only if confirmStateChange accepts it.
 */
package com.galnodex.component.ui.element.swipe

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/** Which way a vertical swipe may dismiss. */
enum class VerticalDismissDirection { TOP_TO_BOTTOM, BOTTOM_TO_TOP }

/** Where a vertical swipe left its content. */
enum class VerticalDismissValue { DEFAULT, DISMISSED_TO_TOP, DISMISSED_TO_BOTTOM }

/** The state of a [VerticalSwipeToDismiss]; [confirmStateChange] may refuse a dismissal. */
class VerticalDismissState(
    initialValue: VerticalDismissValue,
    val confirmStateChange: (VerticalDismissValue) -> Boolean,
) {
    /**
     * Set only on a confirmed dismissal, before the slide-out animation runs.
     */
    var currentValue: VerticalDismissValue by mutableStateOf(initialValue)
        internal set
    /**
     * Offset in pixels, negative meaning up; it is read in the offset lambda, so dragging
     * repositions the content without recomposing it.
     */
    internal val offset = Animatable(0f)
}

@Composable
fun rememberVerticalDismissState(
    initialValue: VerticalDismissValue = VerticalDismissValue.DEFAULT,
    confirmStateChange: (VerticalDismissValue) -> Boolean = { true },
): VerticalDismissState = remember { VerticalDismissState(initialValue, confirmStateChange) }

/**
 * [content] that follows a vertical drag; let go past half its height in one of the allowed
 * [direction]s it is dismissed that way, otherwise it springs back.
 */
@Composable
fun VerticalSwipeToDismiss(
    modifier: Modifier = Modifier,
    state: VerticalDismissState,
    direction: Set<VerticalDismissDirection> = setOf(VerticalDismissDirection.BOTTOM_TO_TOP),
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    var height by remember { mutableStateOf(0) }
    // The drag callback is remembered once, so it reads the allowed directions through this
    // updated state to see a newly passed set.
    val directions by rememberUpdatedState(direction)
    Box(
        modifier = modifier
            .onSizeChanged { height = it.height }
            .offset { IntOffset(0, state.offset.value.roundToInt()) }
            .draggable(
                orientation = Orientation.Vertical,
                state = rememberDraggableState { delta ->
                    val next = state.offset.value + delta
                    // A move toward a direction that is not allowed pins the content at zero: with
                    // only BOTTOM_TO_TOP, dragging down from rest keeps snapping back to 0 instead
                    // of following the finger.
                    val allowed = (next < 0 && VerticalDismissDirection.BOTTOM_TO_TOP in directions) ||
                        (next > 0 && VerticalDismissDirection.TOP_TO_BOTTOM in directions)
                    scope.launch { state.offset.snapTo(if (allowed) next else 0f) }
                },
                onDragStopped = {
                    val offset = state.offset.value
                    val target = when {
                        // Example: with height 200 px, a release at -120 px passes the 100 px
                        // half-way mark and targets DISMISSED_TO_TOP, while at -80 px it springs
                        // back; an unmeasured height of 0 never dismisses.
                        height == 0 || abs(offset) < height / 2f -> VerticalDismissValue.DEFAULT
                        offset < 0 -> VerticalDismissValue.DISMISSED_TO_TOP
                        else -> VerticalDismissValue.DISMISSED_TO_BOTTOM
                    }
                    if (target != VerticalDismissValue.DEFAULT && state.confirmStateChange(target)) {
                        state.currentValue = target
                        // Slides the content fully off by its own height, to -200 px in the
                        // example above.
                        state.offset.animateTo(if (target == VerticalDismissValue.DISMISSED_TO_TOP) -height.toFloat() else height.toFloat())
                    } else {
                        state.offset.animateTo(0f)
                    }
                },
            )
    ) {
        content()
    }
}
