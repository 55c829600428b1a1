package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the article RFID repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object ArticleRfidDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, ArticleRfidDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleRfidDbRepository {
        return ArticleRfidDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
