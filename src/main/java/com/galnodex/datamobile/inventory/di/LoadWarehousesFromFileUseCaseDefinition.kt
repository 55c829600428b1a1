package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadWarehousesFromFileUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request for loading warehouses from files.
 */
internal val LoadWarehousesFromFileUseCaseDefinition: Definition<LoadWarehousesFromFileUseCase> = {
    LoadWarehousesFromFileUseCase(
        fileRepository = get(),
        warehouseDbRepository = get(),
    )
}
