/*
 * Wires UnloadArticleBarcodesFtpUseCase for Koin. It passes FtpRepository and then
 * SettingsManager, both resolved from the current scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleBarcodesFtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Фабрика создания Use Case для выгрузки штрихкодов в файл на FTP-сервер. */
internal object UnloadArticleBarcodesFtpUseCaseFactory : Function2<Scope, ParametersHolder, UnloadArticleBarcodesFtpUseCase> {
    /**
     * UnloadArticleUpdatedBarcodesUseCaseFactory asks the scope for this same type, so a change to
     * this constructor also has to keep that chain resolvable.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleBarcodesFtpUseCase {
        return UnloadArticleBarcodesFtpUseCase(
            scope.get<FtpRepository>(),
            scope.get<SettingsManager>()
        )
    }
}
