/*
 * Runs top-of-screen notification snackbars one at a time. A caller suspends in showSnackbar,
 * which takes a mutex, publishes the message as observable data holding the caller's continuation,
 * and waits until the snackbar on screen calls dismiss or performAction or the duration runs out.
 * The host composable draws that data and slides it in and out, while the message type picks the
 * colours of a body shared by the top and bottom variants.
 */
package com.galnodex.component.ui.element.snackbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.colors.ColorPair
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/** A snackbar message: its text, optional title and [type], which picks its colours. */
interface NotificationSnackbarParams {
    val message: String
    val title: String?
    val type: Type

    enum class Type { INFO, SUCCESS, WARNING, ERROR }
}

/** The snackbar on screen: [dismiss] closes it, [performAction] closes it as acted on. */
interface TopSnackbarData {
    val params: NotificationSnackbarParams
    fun dismiss()
    fun performAction()
}

/** How a top snackbar went away. */
enum class TopSnackbarResult { DISMISSED, ACTION_PERFORMED }

/**
 * Shows one top snackbar at a time; [showSnackbar] waits for the one showing, then shows its own
 * until it is dismissed, acted on, or [durationMillis] pass.
 */
@Stable
class TopSnackbarHostState(val durationMillis: Long = 4000L) {
    /**
     * Held for the whole of each display, so a second caller waits until the first snackbar has
     * gone.
     */
    private val mutex = Mutex()

    var data: TopSnackbarData? by mutableStateOf(null)
        private set

    suspend fun showSnackbar(params: NotificationSnackbarParams): TopSnackbarResult = mutex.withLock {
        try {
            // The timeout starts once the lock is held: with the 4000 ms default, a caller
            // arriving while another snackbar shows waits for it to end, then still gets its own
            // full 4000 ms. A timeout yields null, reported as DISMISSED.
            withTimeoutOrNull(durationMillis) {
                suspendCancellableCoroutine { continuation -> data = Data(params, continuation) }
            } ?: TopSnackbarResult.DISMISSED
        } finally {
            // Cleared on every exit, including a timeout or the caller's own cancellation, so the
            // host then hides the snackbar.
            data = null
        }
    }

    private class Data(
        override val params: NotificationSnackbarParams,
        private val continuation: CancellableContinuation<TopSnackbarResult>,
    ) : TopSnackbarData {
        /**
         * isActive turns false once the continuation is resumed or cancelled, so a second tap or a
         * tap after the timeout is ignored instead of resuming twice.
         */
        override fun dismiss() {
            if (continuation.isActive) continuation.resume(TopSnackbarResult.DISMISSED)
        }

        override fun performAction() {
            if (continuation.isActive) continuation.resume(TopSnackbarResult.ACTION_PERFORMED)
        }
    }
}

@Composable
fun rememberTopSnackbarHostState(): TopSnackbarHostState = remember { TopSnackbarHostState() }

/** Draws the snackbar of [hostState], sliding in from the top, with [snackbar]. */
@Composable
fun TopSnackbarHost(
    modifier: Modifier = Modifier,
    hostState: TopSnackbarHostState,
    snackbar: @Composable (TopSnackbarData) -> Unit,
) {
    val current = hostState.data
    // Keeps the last data so the exit animation still has a snackbar to draw after hostState.data
    // becomes null.
    var shown by remember { mutableStateOf<TopSnackbarData?>(null) }
    if (current != null) shown = current
    AnimatedVisibility(
        visible = current != null,
        modifier = modifier,
        enter = slideInVertically { -it },
        exit = slideOutVertically { -it },
    ) {
        shown?.let { snackbar(it) }
    }
}

@Composable
private fun snackbarColors(type: NotificationSnackbarParams.Type): ColorPair = when (type) {
    NotificationSnackbarParams.Type.SUCCESS -> AppTheme.colors.bottomSheetMenuItem.positive
    NotificationSnackbarParams.Type.WARNING -> ColorPair(AppTheme.colors.relief.primaryVariant, AppTheme.colors.relief.primary)
    NotificationSnackbarParams.Type.ERROR -> ColorPair(AppTheme.colors.material.error, AppTheme.colors.errorSecondary)
    NotificationSnackbarParams.Type.INFO -> AppTheme.colors.bottomSheetMenuItem.basic
}

/** The body of a snackbar: title, message and, with [actionText], its action button. */
@Composable
private fun SnackbarBody(
    modifier: Modifier,
    params: NotificationSnackbarParams,
    actionText: String?,
    onActionClicked: () -> Unit,
    contentPadding: PaddingValues,
) {
    val colors = snackbarColors(params.type)
    // The pair's secondary colour fills the surface and its primary becomes the content colour,
    // which the title takes by default and the action button is given explicitly; the message uses
    // the theme's primaryVariant text colour instead.
    Surface(modifier = modifier, color = colors.secondary, contentColor = colors.primary, elevation = 4.dp) {
        // contentPadding is applied outside the fixed 16 by 12 dp inner padding, so an inset
        // pushes the text in without eating into that padding.
        Row(
            modifier = Modifier
                .padding(contentPadding)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Weight 1 gives the text all the width left over, so long messages wrap and the
            // button stays at the end.
            Column(modifier = Modifier.weight(1f)) {
                params.title?.let { Text(text = it, style = AppTheme.typography.subtitle1, fontWeight = FontWeight.Bold) }
                Text(text = params.message, style = AppTheme.typography.body2, color = AppTheme.colors.text.primaryVariant)
            }
            if (actionText != null) {
                TextButton(onClick = onActionClicked) { Text(actionText, color = colors.primary) }
            }
        }
    }
}

/** The snackbar drawn at the top of a screen, under [contentPadding] (the status bar). */
@Composable
fun AppTopSnackbar(
    modifier: Modifier = Modifier,
    params: NotificationSnackbarParams,
    actionText: String? = null,
    onActionClicked: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    SnackbarBody(modifier.fillMaxWidth(), params, actionText, onActionClicked, contentPadding)
}

/** The snackbar drawn at the bottom of a screen. */
@Composable
fun AppSnackbar(
    modifier: Modifier = Modifier,
    params: NotificationSnackbarParams,
    actionText: String? = null,
    onActionClicked: () -> Unit = {},
) {
    // Unlike the top variant, it is not stretched to full width; it gets 8 dp of outer padding and
    // no inset.
    SnackbarBody(modifier.padding(8.dp), params, actionText, onActionClicked, PaddingValues(0.dp))
}

