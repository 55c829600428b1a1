/*
 * Creates the article task repository for Koin by handing the DmInventDatabase from the calling
 * scope to InventArticleTaskDbRepositoryImpl and returning it as InventArticleTaskDbRepository.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleTaskDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleTaskDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the article task repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object InventArticleTaskDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, InventArticleTaskDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventArticleTaskDbRepository {
        // A new implementation object is built on each call; whether callers share one depends on
        // how the module registers this definition.
        return InventArticleTaskDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
