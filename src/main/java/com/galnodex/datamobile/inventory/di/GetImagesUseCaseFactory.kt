/*
 * Supplies a GetImagesUseCase to Koin and gives it the FileRepository from the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetImagesUseCaseFactory : Function2<Scope, ParametersHolder, GetImagesUseCase> {
    /**
     * Caller parameters go unused. The repository is resolved by type with no qualifier.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): GetImagesUseCase = GetImagesUseCase(
        fileRepo = scope.get(
            qualifier = null,
            parameters = null,
            clazz = FileRepository::class
        )
    )
}
