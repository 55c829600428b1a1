/*
 * Builds the article barcode list view model from one String supplied by the caller and two use
 * cases, for getting and deleting article barcodes, resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleBarcodesViewModelDefinition : Function2<Scope, ParametersHolder, ArticleBarcodesViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ArticleBarcodesViewModel {
    // Only index 0 of the holder is read, so the caller must supply at least that one String. Any
    // further parameters are ignored.
    return ArticleBarcodesViewModelImpl(
      holder.elementAt(0, String::class),
      scope.get(GetArticleBarcodesUseCase::class, null, null),
      scope.get(DeleteArticleBarcodeUseCase::class, null, null))
  }
}
