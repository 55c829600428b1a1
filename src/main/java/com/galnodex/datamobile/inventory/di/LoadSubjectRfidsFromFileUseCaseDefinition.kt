package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectRfidsFromFileUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request for loading subject RFIDs from files.
 */
internal val LoadSubjectRfidsFromFileUseCaseDefinition:
    Definition<LoadSubjectRfidsFromFileUseCase> = {
    LoadSubjectRfidsFromFileUseCase(
        fileRepository = get(),
        subjectRfidDbRepository = get(),
    )
}
