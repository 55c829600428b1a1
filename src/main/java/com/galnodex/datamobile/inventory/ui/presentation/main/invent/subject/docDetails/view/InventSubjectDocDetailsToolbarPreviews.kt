/*
 * Preview of the extra toolbar content on the document-details screen, first on its own and then
 * inside the app scaffold. It feeds in a preview screen state and an action handler that discards
 * every action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.runtime.Composable
import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenState

private val toolbarAdditionalContentPreview: @Composable () -> Unit = {
    ToolbarAdditionalContent(
        screenState = getPreviewScreenState() as InventSubjectDocDetailsScreenState,
        resourcesProvider = LocalResources.current,
        actionHandler = object :
            ScreenActionHandler<InventSubjectDocDetailsScreenAction> {
            // The body is empty, so toolbar actions in this preview have no effect.
            override fun handle(action: InventSubjectDocDetailsScreenAction) {
            }
        }
    )
}

/**
 * Reuses the standalone toolbar preview as the scaffold content.
 */
private val toolbarScaffoldPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    AppScaffold(
        content = toolbarAdditionalContentPreview
    )
}
