package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the article barcode repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object ArticleBarcodeDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, ArticleBarcodeDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleBarcodeDbRepository {
        return ArticleBarcodeDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
