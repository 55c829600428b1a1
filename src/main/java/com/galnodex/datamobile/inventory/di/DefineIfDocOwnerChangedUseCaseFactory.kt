/*
 * Supplies Koin with a DefineIfDocOwnerChangedUseCase built on the subject inventory document
 * repository resolved from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocOwnerChangedUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefineIfDocOwnerChangedUseCaseFactory :
    Function2<Scope, ParametersHolder, DefineIfDocOwnerChangedUseCase> {
    /**
     * Whether the repository instance is shared or new on each call depends on how
     * InventSubjectDocDbRepository is registered in Koin.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = DefineIfDocOwnerChangedUseCase(
        inventSubjectDocRepository = scope.get(InventSubjectDocDbRepository::class)
    )
}
