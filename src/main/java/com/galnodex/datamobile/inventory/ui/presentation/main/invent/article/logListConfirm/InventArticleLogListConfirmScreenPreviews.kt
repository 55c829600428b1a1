package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

@Suppress("ObjectPropertyName")
internal object InventArticleLogListConfirmScreenPreviews {
  /**
   * Default-state preview with an empty scanned log list and default-constructed scan and document
   * info.
   */
  internal val defaultState: @Composable () -> Unit = {
    // Предпросмотр с состоянием экрана по умолчанию
    InventArticleLogListConfirmScreen(
      list = emptyList(),
      scanInfo = InventArticleScanInfo(),
      doc = previewArticleDoc,
      info = InventArticleDocInfo(),
      model = getPreviewViewModel(),
      state = getPreviewScreenState()
    )
  }

  /**
   * Wraps defaultState in AppScaffold; the PreviewHelperData receiver is not read here.
   */
  internal val defaultStateInScaffold: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    AppScaffold(content = defaultState)
  }

  /**
   * Same inputs as defaultState; only the content state differs, set to LOADING.
   */
  internal val loading: @Composable () -> Unit = {
    // Предпросмотр загрузки
    InventArticleLogListConfirmScreen(
      list = emptyList(),
      scanInfo = InventArticleScanInfo(),
      doc = previewArticleDoc,
      info = InventArticleDocInfo(),
      model = getPreviewViewModel(),
      state = getPreviewScreenState(InventArticleLogListConfirmScreenState.ContentState.LOADING)
    )
  }

  /**
   * Wraps loading the same way defaultStateInScaffold wraps defaultState.
   */
  internal val loadingInScaffold: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    AppScaffold(content = loading)
  }
}
