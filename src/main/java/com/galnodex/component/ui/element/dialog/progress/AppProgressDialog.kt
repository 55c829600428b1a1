/*
 * Holds the visibility state of a blocking progress dialog and draws that dialog.
 * AppProgressDialogState keeps the current ProgressParams and a dialog state in Compose state, so
 * composables that read them recompose when show or hide is called. AppProgressDialog only draws
 * the params it is given and reads no state itself.
 */
package com.galnodex.component.ui.element.dialog.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.indicator.ProgressParams
import kotlinx.coroutines.CoroutineScope

/**
 * Whether the progress dialog shows: [show] puts [content] up, [hide] takes it down. The dialog
 * is drawn while [currentState] is VISIBLE or CLOSING.
 */
class AppProgressDialogState(val coroutineScope: CoroutineScope) {
    enum class DialogState { HIDDEN, VISIBLE, CLOSING }

    val content: MutableState<ProgressParams?> = mutableStateOf(null)
    /**
     * The private setter means only show and hide can change the state.
     */
    var currentState: DialogState by mutableStateOf(DialogState.HIDDEN)
        private set

    /**
     * The params are stored before the state becomes VISIBLE, so a reader that sees VISIBLE also
     * finds content set.
     */
    fun show(params: ProgressParams) {
        content.value = params
        currentState = DialogState.VISIBLE
    }

    /**
     * The state goes to HIDDEN before content is cleared, so the state is never VISIBLE while the
     * params are null.
     */
    fun hide() {
        currentState = DialogState.HIDDEN
        content.value = null
    }
}

/**
 * The state is keyed on the scope, so a new scope creates a new state and drops any dialog that
 * was showing.
 */
@Composable
fun rememberAppProgressDialogState(coroutineScope: CoroutineScope): AppProgressDialogState =
    remember(coroutineScope) { AppProgressDialogState(coroutineScope) }

/** A modal dialog with a spinner and the message of [params]; it cannot be dismissed by the user. */
@Composable
fun AppProgressDialog(params: ProgressParams) {
    // An empty onDismissRequest, together with both dismiss flags turned off, means the dialog
    // closes only when the caller stops composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Row(
            modifier = Modifier
                .background(AppTheme.colors.background, AppTheme.shapes.medium)
                .padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(32.dp), color = AppTheme.colors.primary)
            Text(text = params.message, style = AppTheme.typography.body1)
        }
    }
}
