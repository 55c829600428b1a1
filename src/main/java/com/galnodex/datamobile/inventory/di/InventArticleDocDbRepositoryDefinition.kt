/*
 * Lets Koin create the article document repository: invoke resolves DmInventDatabase from the
 * calling scope and passes it to InventArticleDocDbRepositoryImpl, which callers reach only
 * through the InventArticleDocDbRepository interface.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the article document repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object InventArticleDocDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, InventArticleDocDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventArticleDocDbRepository {
        // Koin throws when it resolves this repository if no DmInventDatabase definition is
        // reachable from this scope.
        return InventArticleDocDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
