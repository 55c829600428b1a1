/*
 * Gives Koin a factory for the subject-choosing view model, built the same way as the article one
 * but from the subject barcode use cases and the subject database repository; the definition
 * parameters are ignored.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.ChooseSubjectViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.ChooseSubjectViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChooseSubjectViewModelDefinition
    : Function2<Scope, ParametersHolder, ChooseSubjectViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChooseSubjectViewModel {
        // Arguments are positional but have distinct types, so the compiler checks each one
        // against the constructor's order; every invoke returns a new instance.
        return ChooseSubjectViewModelImpl(
            scope.get<GetSubjectListByBarcodeUseCase>(),
            scope.get<GetSubjectBarcodesUseCase>(),
            scope.get<SubjectDbRepository>(),
        )
    }
}
