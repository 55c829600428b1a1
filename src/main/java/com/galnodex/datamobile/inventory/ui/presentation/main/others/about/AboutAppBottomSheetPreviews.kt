package com.galnodex.datamobile.inventory.ui.presentation.main.others.about

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

/**
 * Single shared object holding the about-sheet preview content, so callers reuse one lambda.
 */
object AboutAppBottomSheetPreviews {
  // Preview content of the about-app bottom sheet with no-op callbacks.
  internal var sheetContent: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
      BottomSheetContent(openRoute = {}, onDismiss = {})
  }
}
