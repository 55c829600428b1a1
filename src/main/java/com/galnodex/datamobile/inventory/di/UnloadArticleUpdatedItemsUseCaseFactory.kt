/*
 * Composes UnloadArticleUpdatedItemsUseCase from the updated-barcodes and updated-RFID use cases.
 * Resolving it therefore pulls in both chains, each with its own repository, settings and three
 * destination use cases.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleUpdatedBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleUpdatedItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleUpdatedRfidsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания Use Case для выгрузки обновленных элементов учета (штрихкодов и RFID-меток).
 */
internal object UnloadArticleUpdatedItemsUseCaseFactory : Function2<Scope, ParametersHolder, UnloadArticleUpdatedItemsUseCase> {
    /**
     * Barcodes come first, then RFIDs, as the constructor expects. Parameters passed at injection
     * are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleUpdatedItemsUseCase {
        return UnloadArticleUpdatedItemsUseCase(
            scope.get<UnloadArticleUpdatedBarcodesUseCase>(),
            scope.get<UnloadArticleUpdatedRfidsUseCase>(),
        )
    }
}
