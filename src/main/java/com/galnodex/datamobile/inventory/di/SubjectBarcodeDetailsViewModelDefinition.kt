/*
 * Builds the subject barcode-details view model from three parameters supplied by the caller and
 * two subject barcode use cases resolved from the scope. Each call of invoke creates a new
 * SubjectBarcodeDetailsViewModelImpl.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.SaveSubjectBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectBarcodeDetailsViewModelDefinition : Function2<Scope, ParametersHolder, SubjectBarcodeDetailsViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): SubjectBarcodeDetailsViewModel {
    // As in the article version, parameter 2, the TypeOpenBarcodeForm, becomes the second
    // constructor argument and parameter 1 becomes the third. A caller must therefore pass String,
    // String, TypeOpenBarcodeForm in that order.
    return SubjectBarcodeDetailsViewModelImpl(
      holder.elementAt(0, String::class),
      holder.elementAt(2, TypeOpenBarcodeForm::class),
      holder.elementAt(1, String::class),
      scope.get(GetSubjectBarcodesUseCase::class, null, null),
      scope.get(SaveSubjectBarcodeUseCase::class, null, null))
  }
}
