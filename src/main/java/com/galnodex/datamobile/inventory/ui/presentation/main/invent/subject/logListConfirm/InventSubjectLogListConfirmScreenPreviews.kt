/*
 * Supplies Compose previews of the subject log list confirm screen. Each preview builds the screen
 * from an empty log list, default scan and doc info, a shared preview document and a preview view
 * model, so only the screen state varies between them. The plain lambdas render the bare screen,
 * and the scaffold variants put the same lambda inside AppScaffold.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

/**
 * Kept internal so that preview hosts within the module can reference these lambdas.
 */
internal object InventSubjectLogListConfirmScreenPreviews {
    /**
     * Calls getPreviewScreenState() with no argument, so the content state shown is whatever that
     * helper defaults to.
     */
    internal val defaultState: @Composable () -> Unit = {

        InventSubjectLogListConfirmScreen(
            list = emptyList(),
            scanInfo = InventSubjectScanInfo(),
            doc = previewSubjectDoc,
            docInfo = InventSubjectDocInfo(),
            viewModel = getPreviewViewModel(),
            screenState = getPreviewScreenState()
        )
    }

    /**
     * Ignores its PreviewHelperData receiver and only wraps defaultState in the app scaffold.
     */
    internal val defaultStateInScaffold: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        AppScaffold(content = defaultState)
    }

    /**
     * Same inputs as defaultState except the LOADING content state, so the loading layout can be
     * checked apart.
     */
    internal val loading: @Composable () -> Unit = {

        InventSubjectLogListConfirmScreen(
            list = emptyList(),
            scanInfo = InventSubjectScanInfo(),
            doc = previewSubjectDoc,
            docInfo = InventSubjectDocInfo(),
            viewModel = getPreviewViewModel(),
            screenState = getPreviewScreenState(InventSubjectLogListConfirmScreenState.ContentState.LOADING)
        )
    }

    /**
     * Like defaultStateInScaffold, it does not use its PreviewHelperData receiver.
     */
    internal val loadingInScaffold: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        AppScaffold(content = loading)
    }
}
