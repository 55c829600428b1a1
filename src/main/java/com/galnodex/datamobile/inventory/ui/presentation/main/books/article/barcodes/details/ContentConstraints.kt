/*
 * Pins a composable to the parent's bottom edge across the full width, letting its height wrap its
 * content within the constraints.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ContentConstraints : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.apply {
      bottom.linkTo(parent.bottom)
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      // With both start and end linked to the parent, fillToConstraints makes the width match the
      // parent's.
      width = Dimension.fillToConstraints
      height = Dimension.preferredWrapContent
    }
  }
}
