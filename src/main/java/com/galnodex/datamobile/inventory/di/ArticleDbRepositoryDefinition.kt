/*
 * Koin definition that builds the article repository. Because invoke's declared return type is
 * ArticleDbRepository, Koin registers it under that interface, not under the Impl.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the article repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object ArticleDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, ArticleDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleDbRepository {
        // Runs once, since repositoryModule registers this as a single; it fails with
        // NoDefinitionFoundException if no loaded module registers DmInventDatabase.
        return ArticleDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
