package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticlesFromFileUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request for loading articles from files.
 */
internal val LoadArticlesFromFileUseCaseDefinition: Definition<LoadArticlesFromFileUseCase> = {
    LoadArticlesFromFileUseCase(
        fileRepository = get(),
        articleDbRepository = get(),
    )
}
