package com.galnodex.component.ui.element.fab

import android.util.DisplayMetrics
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import kotlin.math.roundToInt

/** What a finger did on the soft scan button. */
enum class SoftFloatingScanButtonEvent { CLICK, TOUCH_DOWN, TOUCH_UP }

/** Whether the soft scan button shows, where it sits on screen, in pixels, and if it is held. */
open class SoftFloatingScanButtonState(initialOffset: Offset = Offset.Zero) {
    enum class ButtonState { USUAL, PRESSED }

    var isVisible: Boolean by mutableStateOf(false)
    var offset: Offset by mutableStateOf(initialOffset)
    var buttonState: ButtonState by mutableStateOf(ButtonState.USUAL)
}

/**
 * A round scan button, with its word [text] when given, the user can drag anywhere on the screen of
 * [displayMetrics]; a press reports TOUCH_DOWN then TOUCH_UP and a tap CLICK; a drag moves it and
 * reports its last place. It is drawn darker while held.
 */
@Composable
fun SoftFloatingScanButton(
    state: SoftFloatingScanButtonState,
    displayMetrics: DisplayMetrics,
    onClick: () -> Unit,
    onTouchDown: () -> Unit = {},
    onTouchUp: () -> Unit = {},
    onDragEnd: (Offset) -> Unit = {},
    onDrag: (Offset) -> Unit = {},
    text: String? = null,
) {
    val size = 64.dp
    // The gesture handlers below live across recompositions; they call the callbacks of the last one.
    val currentOnClick by rememberUpdatedState(onClick)
    val currentOnTouchDown by rememberUpdatedState(onTouchDown)
    val currentOnTouchUp by rememberUpdatedState(onTouchUp)
    val currentOnDragEnd by rememberUpdatedState(onDragEnd)
    val currentOnDrag by rememberUpdatedState(onDrag)
    Box(
        modifier = Modifier
            .offset { IntOffset(state.offset.x.roundToInt(), state.offset.y.roundToInt()) }
            .size(size)
            .background(
                if (state.buttonState == SoftFloatingScanButtonState.ButtonState.PRESSED) AppTheme.colors.material.primaryVariant
                else AppTheme.colors.primary,
                CircleShape,
            )
            .pointerInput(Unit) {
                awaitEachGesture {
                    awaitFirstDown()
                    state.buttonState = SoftFloatingScanButtonState.ButtonState.PRESSED
                    currentOnTouchDown()
                    val up = waitForUpOrCancellation()
                    state.buttonState = SoftFloatingScanButtonState.ButtonState.USUAL
                    currentOnTouchUp()
                    if (up != null) currentOnClick()
                }
            }
            .pointerInput(displayMetrics) {
                detectDragGestures(onDragEnd = { currentOnDragEnd(state.offset) }) { change, amount ->
                    change.consume()
                    val next = state.offset + amount
                    state.offset = Offset(
                        next.x.coerceIn(0f, (displayMetrics.widthPixels - size.toPx()).coerceAtLeast(0f)),
                        next.y.coerceIn(0f, (displayMetrics.heightPixels - size.toPx()).coerceAtLeast(0f)),
                    )
                    currentOnDrag(state.offset)
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        if (text != null) Text(text = text, color = Color.White, style = AppTheme.typography.body2, maxLines = 1)
    }
}
