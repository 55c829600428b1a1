package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.icon.RoundIcon
import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

/**
 * Each val is created once with the object, so the same lambda instance is reused across
 * recompositions instead of being rebuilt. The suppression covers unreferenced private members.
 */
@Suppress("UnusedPrivateMember")
internal object InventSubjectDocumentsScreenContents {

    /**
     * Индикатор загрузки следующей страницы в конце списка документов.
     */
    internal val pagingIndicator: @Composable LazyItemScope.() -> Unit = {
        PagingLoadDataIndicator(Modifier.fillMaxWidth())
    }

    /**
     * Круглая иконка комментария к документу.
     */
    internal val commentIcon: @Composable () -> Unit = {
        RoundIcon(
            modifier = Modifier.padding(8.dp),
            iconRes = R.drawable.icon_comment_details,
            tint = AppTheme.colors.material.secondary
        )
    }

    /**
     * Превью экрана документов со статусом «В работе».
     */
    internal val contentPreview: @Composable () -> Unit = {
        InventSubjectDocumentsScreen(
            viewModel = getPreviewViewModel(),
            screenState = getPreviewScreenState(DocListFilterStatus.IN_WORK)
        )
    }

    /**
     * Places the in-work preview inside AppScaffold; the PreviewHelperData receiver is not read in
     * the body.
     */
    internal val contentPreviewInScaffold: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        AppScaffold(content = contentPreview)
    }

    /**
     * Превью экрана документов со статусом «В работе».
     */
    internal val emptyInWorkPreview: @Composable () -> Unit = {
        InventSubjectDocumentsScreen(
            viewModel = getPreviewViewModel(),
            screenState = getPreviewScreenState(DocListFilterStatus.IN_WORK)
        )
    }

    /**
     * Scaffold wrapper for emptyInWorkPreview, built the same way as contentPreviewInScaffold.
     */
    internal val emptyInWorkPreviewInScaffold: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        AppScaffold(content = emptyInWorkPreview)
    }

    /**
     * Превью экрана выгруженных документов.
     */
    internal val unloadedPreview: @Composable () -> Unit = {
        InventSubjectDocumentsScreen(
            viewModel = getPreviewViewModel(),
            screenState = getPreviewScreenState(DocListFilterStatus.UNLOADED)
        )
    }

    /**
     * Scaffold wrapper for the unloaded-documents preview in unloadedPreview.
     */
    internal val unloadedPreviewInScaffold: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        AppScaffold(content = unloadedPreview)
    }
}
