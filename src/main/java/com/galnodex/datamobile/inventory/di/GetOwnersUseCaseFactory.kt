/*
 * Supplies Koin with a GetOwnersUseCase built on the owner database repository from the calling
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnersUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOwnersUseCaseFactory :
    Function2<Scope, ParametersHolder, GetOwnersUseCase> {
    /**
     * The repository is looked up by its concrete OwnerDbRepository class, so that class itself
     * must be registered or bound.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetOwnersUseCase(
        ownerRepository = scope.get(OwnerDbRepository::class)
    )
}
