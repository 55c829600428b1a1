/*
 * Builds a GetSubjectListByBarcodeUseCase from the SubjectDbRepository and one more dependency
 * taken from the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectListByBarcodeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSubjectListByBarcodeUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetSubjectListByBarcodeUseCase {
        return GetSubjectListByBarcodeUseCase(
            scope.get(SubjectDbRepository::class),
            scope.get(),
        )
    }
}
