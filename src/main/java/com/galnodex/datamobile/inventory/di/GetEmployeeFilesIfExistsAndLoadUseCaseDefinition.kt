package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetEmployeeFilesIfExistsAndLoadUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request that gets employee files, if any exist, and loads them.
 */
internal val GetEmployeeFilesIfExistsAndLoadUseCaseDefinition:
    Definition<GetEmployeeFilesIfExistsAndLoadUseCase> = {
    GetEmployeeFilesIfExistsAndLoadUseCase(
        fileRepository = get(),
        loadEmployeesFromFileUseCase = get(),
    )
}
