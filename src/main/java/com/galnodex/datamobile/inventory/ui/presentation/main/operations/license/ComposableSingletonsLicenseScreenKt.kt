package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

/**
 * @generated
 */
@Suppress("ktlint")
internal object `ComposableSingletons$LicenseScreenKt` {

  internal val `lambda-1`: @Composable () -> Unit = {
    LicenseScreen(viewModel = previewViewModel, state = previewScreenState)
  }

  internal val `lambda-2`: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    AppScaffold(content = `lambda-1`)
  }

  internal val `lambda-3`: @Composable () -> Unit = {
    ToolbarAdditional(previewScreenState, {  }, {  })
  }

  internal val `lambda-4`: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    AppScaffold(content = `lambda-3`)
  }
}
