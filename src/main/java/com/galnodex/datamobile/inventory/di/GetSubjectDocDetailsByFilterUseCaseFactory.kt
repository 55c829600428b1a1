/*
 * Supplies Koin with a GetSubjectDocDetailsByFilterUseCase built on the subject document detail
 * database repository resolved from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocDetailsByFilterUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectDocDetailsByFilterUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSubjectDocDetailsByFilterUseCase> {
    /**
     * This single lookup throws if InventSubjectDocDetailDbRepository has no definition reachable
     * from the scope, so the use case is never built without its repository.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetSubjectDocDetailsByFilterUseCase(
            inventSubjectDocDetailDbRepository = scope.get(InventSubjectDocDetailDbRepository::class)
        )
}
