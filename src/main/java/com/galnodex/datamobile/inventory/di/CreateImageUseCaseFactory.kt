/*
 * Supplies a CreateImageUseCase to Koin and gives it the FileRepository found in the resolving
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateImageUseCaseFactory : Function2<Scope, ParametersHolder, CreateImageUseCase> {
    /**
     * Any parameters passed by the caller go unused. The repository is resolved by type with no
     * qualifier.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): CreateImageUseCase = CreateImageUseCase(
        fileRepo = scope.get(
            qualifier = null,
            parameters = null,
            clazz = FileRepository::class
        )
    )
}
