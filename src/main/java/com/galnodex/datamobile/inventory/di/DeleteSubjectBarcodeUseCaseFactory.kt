/*
 * Creates a DeleteSubjectBarcodeUseCase for Koin, in the scope-plus-parameters function shape of a
 * Koin definition.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteSubjectBarcodeUseCaseFactory : Function2<Scope, ParametersHolder, DeleteSubjectBarcodeUseCase> {
    /**
     * The ParametersHolder is not read. The SubjectBarcodeDbRepository is resolved by type with no
     * qualifier, so a qualified definition of it will not match.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): DeleteSubjectBarcodeUseCase = DeleteSubjectBarcodeUseCase(
        repository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = SubjectBarcodeDbRepository::class
        )
    )
}
