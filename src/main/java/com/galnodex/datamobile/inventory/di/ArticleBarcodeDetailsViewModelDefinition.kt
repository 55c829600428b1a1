/*
 * Builds the article barcode-details view model from three parameters supplied by the caller and
 * two use cases resolved from the Koin scope. Each call of invoke creates a new
 * ArticleBarcodeDetailsViewModelImpl.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.SaveArticleBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleBarcodeDetailsViewModelDefinition : Function2<Scope, ParametersHolder, ArticleBarcodeDetailsViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ArticleBarcodeDetailsViewModel {
    // The caller's parameter order differs from the constructor's order. Parameter 2, the
    // TypeOpenBarcodeForm, becomes the second argument and parameter 1 becomes the third. A caller
    // must therefore pass String, String, TypeOpenBarcodeForm in that order.
    return ArticleBarcodeDetailsViewModelImpl(
      holder.elementAt(0, String::class),
      holder.elementAt(2, TypeOpenBarcodeForm::class),
      holder.elementAt(1, String::class),
      scope.get(GetArticleBarcodesUseCase::class, null, null),
      scope.get(SaveArticleBarcodeUseCase::class, null, null))
  }
}
