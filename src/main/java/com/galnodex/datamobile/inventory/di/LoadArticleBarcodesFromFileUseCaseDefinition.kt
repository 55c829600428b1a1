package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleBarcodesFromFileUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request for loading article barcodes from files.
 */
internal val LoadArticleBarcodesFromFileUseCaseDefinition: Definition<LoadArticleBarcodesFromFileUseCase> =
    {
        LoadArticleBarcodesFromFileUseCase(
            fileRepository = get(),
            articleBarcodeDbRepository = get(),
        )
    }
