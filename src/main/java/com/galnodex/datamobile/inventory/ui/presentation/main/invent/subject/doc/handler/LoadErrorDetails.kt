/*
 * Renders a document load failure as small hint text followed by a full-width close button. The
 * text is built from the failure title and its optional description, and the button dispatches the
 * exit action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.text.HintSmallText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult

@Composable
internal fun LoadErrorDetails(
    failureResult: FailureResult,
    actionHandler: InventSubjectDocActionHandler
) {
    HintSmallText(
        text = buildString {
            append(failureResult.title)
            // A trailing newline is added only when a description is present, so a null
            // description leaves the title alone.
            failureResult.description?.let { description ->
                append(description)
                append('\n')
            }
        },
    )

    val resources = LocalResources.current

    AppButton(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(), // Растяжение по ширине
        text = resources.getString(R.string.action_close),
        onClick = ExitAfterLoadDocErrorAction(actionHandler),
    )
}
