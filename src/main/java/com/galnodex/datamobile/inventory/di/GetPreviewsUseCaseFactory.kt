/*
 * Supplies a GetPreviewsUseCase to Koin and gives it the FileRepository from the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetPreviewsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPreviewsUseCaseFactory : Function2<Scope, ParametersHolder, GetPreviewsUseCase> {
    /**
     * Caller parameters go unused. The repository is resolved by type with no qualifier or
     * parameters.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): GetPreviewsUseCase = GetPreviewsUseCase(
        fileRepo = scope.get(
            qualifier = null,
            parameters = null,
            clazz = FileRepository::class
        )
    )
}
