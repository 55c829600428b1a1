package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadPlacesFromFileUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request for loading places from files.
 */
internal val LoadPlacesFromFileUseCaseDefinition: Definition<LoadPlacesFromFileUseCase> = {
    LoadPlacesFromFileUseCase(
        fileRepository = get(),
        placeDbRepository = get(),
    )
}
