package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the article inventory log repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object InventArticleLogDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, InventArticleLogDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventArticleLogDbRepository {
        return InventArticleLogDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
