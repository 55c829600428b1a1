package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.LoadWriteOffsFromFileUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request for loading writeoffs from files.
 */
internal val LoadWriteOffsFromFileUseCaseDefinition: Definition<LoadWriteOffsFromFileUseCase> = {
    LoadWriteOffsFromFileUseCase(
        fileRepository = get(),
        writeOffDbRepository = get(),
    )
}
