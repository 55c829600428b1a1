/*
 * Builds the subject barcode list view model from one String supplied by the caller and two use
 * cases, for getting and deleting subject barcodes, resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectBarcodesViewModelDefinition : Function2<Scope, ParametersHolder, SubjectBarcodesViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): SubjectBarcodesViewModel {
    // Only index 0 of the holder is read, so the caller must supply at least that one String. Any
    // further parameters are ignored.
    return SubjectBarcodesViewModelImpl(
      holder.elementAt(0, String::class),
      scope.get(GetSubjectBarcodesUseCase::class, null, null),
      scope.get(DeleteSubjectBarcodeUseCase::class, null, null))
  }
}
