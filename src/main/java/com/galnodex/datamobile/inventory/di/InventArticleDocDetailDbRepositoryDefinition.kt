package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the article document detail repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object InventArticleDocDetailDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, InventArticleDocDetailDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventArticleDocDetailDbRepository {
        return InventArticleDocDetailDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
