package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview

// Краткое описание: Предпросмотр экрана с обычным документом.
// Полное описание: Предпросмотр экрана с обычным документом.
@Composable
fun InventArticleDocScreenPreviewUsual() = AppThemePreview {
    // Both previews pass the same docId and previewDoc; only the ContentState given to
    // getPreviewScreenState differs.
    InventArticleDocScreen(
        docId = "123",
        vm = getPreviewViewModel(previewDoc),
        preStateFlow = getPreviewScreenState(InventArticleDocScreenState.ContentState.USUAL)
    )
}

@Composable
// Краткое описание: Предпросмотр экрана в стадии загрузки документа.
// Полное описание: Предпросмотр экрана в стадии загрузки документа.
fun InventArticleDocScreenPreviewLoading() = AppThemePreview {
    // Inputs match the usual preview except LOADING, so any visual difference comes from that
    // state.
    InventArticleDocScreen(
        docId = "123",
        vm = getPreviewViewModel(previewDoc),
        preStateFlow = getPreviewScreenState(InventArticleDocScreenState.ContentState.LOADING)
    )
}
