/*
 * Wires UnloadArticleRfidsLocalUseCase for Koin with FileRepository and then SettingsManager. It
 * mirrors the barcode local factory but targets the RFID use case.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleRfidsLocalUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания Use Case для выгрузки RFID-меток в файл на устройстве.
 */
internal object UnloadArticleRfidsLocalUseCaseFactory : Function2<Scope, ParametersHolder, UnloadArticleRfidsLocalUseCase> {
    /**
     * UnloadArticleUpdatedRfidsUseCaseFactory requests this type as its local destination. Each
     * call builds a new instance and ignores parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleRfidsLocalUseCase {
        return UnloadArticleRfidsLocalUseCase(
            scope.get<FileRepository>(),
            scope.get<SettingsManager>()
        )
    }
}
