/*
 * Composable bottom-sheet body for a document load failure. It shows a generic error title above
 * the failure text and close button that LoadErrorDetails renders.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import androidx.compose.runtime.Composable

import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.TitleBottomSheetContent
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult

@Composable
internal fun LoadErrorBottomSheetContent(
    failureResult: FailureResult,
    actionHandler: InventSubjectDocActionHandler
) {
    // The title string comes from the composition-local resources, not from an injected provider.
    val resources = LocalResources.current

    TitleBottomSheetContent(
        title = resources.getString(R.string.error_something_wrong),
        onContentBind = {
            LoadErrorDetails(failureResult = failureResult, actionHandler = actionHandler)
        }
    )
}
