package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectsFromFileUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request for loading subjects from files.
 */
internal val LoadSubjectsFromFileUseCaseDefinition: Definition<LoadSubjectsFromFileUseCase> = {
    LoadSubjectsFromFileUseCase(
        fileRepository = get(),
        subjectDbRepository = get(),
    )
}
