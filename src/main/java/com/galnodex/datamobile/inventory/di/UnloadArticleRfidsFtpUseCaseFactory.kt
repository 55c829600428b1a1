/*
 * Wires UnloadArticleRfidsFtpUseCase for Koin with FtpRepository and then SettingsManager from the
 * current scope, mirroring the barcode FTP factory.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleRfidsFtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Фабрика создания Use Case для выгрузки RFID-меток в файл на FTP-сервер. */
internal object UnloadArticleRfidsFtpUseCaseFactory : Function2<Scope, ParametersHolder, UnloadArticleRfidsFtpUseCase> {
    /**
     * UnloadArticleUpdatedRfidsUseCaseFactory resolves this type as its FTP destination. The
     * parameters holder is not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleRfidsFtpUseCase {
        return UnloadArticleRfidsFtpUseCase(
            scope.get<FtpRepository>(),
            scope.get<SettingsManager>()
        )
    }
}
