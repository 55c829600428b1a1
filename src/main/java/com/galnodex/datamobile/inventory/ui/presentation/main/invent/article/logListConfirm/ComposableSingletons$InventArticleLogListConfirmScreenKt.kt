package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsInventArticleLogListConfirmScreenKt {
  /**
   * Default-state preview with an empty scanned log list and default-constructed scan and document
   * info.
   */
  internal val lambda_1: @Composable () -> Unit = {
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
   * Wraps lambda_1 in AppScaffold; the PreviewHelperData receiver is not read here.
   */
  internal val lambda_2: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    AppScaffold(content = lambda_1)
  }

  /**
   * Same inputs as lambda_1; only the content state differs, set to LOADING.
   */
  internal val lambda_3: @Composable () -> Unit = {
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
   * Wraps lambda_3 the same way lambda_2 wraps lambda_1.
   */
  internal val lambda_4: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    AppScaffold(content = lambda_3)
  }
}
