/*
 * Creates a LoadOwnersFromFileUseCase for Koin from two scope lookups. FileRepository comes first,
 * then OwnerDbRepository, matching the constructor's positional order.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadOwnersFromFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания Use Case для загрузки владельцев из файла.
 */
internal object LoadOwnersFromFileUseCaseFactory : Function2<Scope, ParametersHolder, LoadOwnersFromFileUseCase> {
    /**
     * Parameters supplied at injection are unused. A missing definition for either repository
     * makes scope.get throw before the use case is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoadOwnersFromFileUseCase {
        return LoadOwnersFromFileUseCase(
            scope.get<FileRepository>(),
            scope.get<OwnerDbRepository>()
        )
    }
}
