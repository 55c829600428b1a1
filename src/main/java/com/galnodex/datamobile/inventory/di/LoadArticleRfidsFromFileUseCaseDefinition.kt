package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleRfidsFromFileUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request for loading article RFIDs from files.
 */
internal val LoadArticleRfidsFromFileUseCaseDefinition: Definition<LoadArticleRfidsFromFileUseCase> =
    {
        LoadArticleRfidsFromFileUseCase(
            fileRepository = get(),
            articleRfidDbRepository = get(),
        )
    }
