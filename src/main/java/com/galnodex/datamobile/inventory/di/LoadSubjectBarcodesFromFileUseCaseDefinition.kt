package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectBarcodesFromFileUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request for loading subject barcodes from files.
 */
internal val LoadSubjectBarcodesFromFileUseCaseDefinition:
    Definition<LoadSubjectBarcodesFromFileUseCase> = {
    LoadSubjectBarcodesFromFileUseCase(
        fileRepository = get(),
        subjectBarcodeDbRepository = get(),
    )
}
