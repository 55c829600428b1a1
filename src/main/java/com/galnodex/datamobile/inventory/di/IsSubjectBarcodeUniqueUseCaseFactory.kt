/*
 * Creates an IsSubjectBarcodeUniqueUseCase for Koin, in the scope-plus-parameters function shape
 * of a Koin definition.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.IsSubjectBarcodeUniqueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IsSubjectBarcodeUniqueUseCaseFactory : Function2<Scope, ParametersHolder, IsSubjectBarcodeUniqueUseCase> {
    /**
     * The ParametersHolder is not read. The SubjectBarcodeDbRepository is resolved by type with no
     * qualifier, and Koin throws if it has no definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): IsSubjectBarcodeUniqueUseCase = IsSubjectBarcodeUniqueUseCase(
        repository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = SubjectBarcodeDbRepository::class
        )
    )
}
