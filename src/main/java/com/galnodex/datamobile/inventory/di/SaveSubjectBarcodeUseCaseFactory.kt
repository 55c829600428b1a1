/*
 * Creates a SaveSubjectBarcodeUseCase for Koin from a SubjectBarcodeDbRepository and an
 * IsSubjectBarcodeUniqueUseCase, both taken from the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.IsSubjectBarcodeUniqueUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.SaveSubjectBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveSubjectBarcodeUseCaseFactory : Function2<Scope, ParametersHolder, SaveSubjectBarcodeUseCase> {
    /**
     * The uniqueness check is resolved through Koin rather than built here, so it needs its own
     * definition. If that definition is IsSubjectBarcodeUniqueUseCaseFactory, it fetches the
     * barcode repository as well. Caller parameters are unused.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): SaveSubjectBarcodeUseCase = SaveSubjectBarcodeUseCase(
        repository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = SubjectBarcodeDbRepository::class
        ),
        isUniqueUseCase = scope.get(
            qualifier = null,
            parameters = null,
            clazz = IsSubjectBarcodeUniqueUseCase::class
        )
    )
}
