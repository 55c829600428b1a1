package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.LoadUsersFromFileUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request for loading users from files.
 */
internal val LoadUsersFromFileUseCaseDefinition: Definition<LoadUsersFromFileUseCase> = {
    LoadUsersFromFileUseCase(
        fileRepository = get(),
        userDbRepository = get(),
    )
}
