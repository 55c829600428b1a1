package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the Yandex Disk repository over the settings manager and the file
 * repository. Injection parameters are unused.
 */
internal object YandexDiskRepositoryDefinition :
    Function2<Scope, ParametersHolder, YandexDiskRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): YandexDiskRepository {
        return YandexDiskRepositoryImpl(scope.get<SettingsManager>(), scope.get<FileRepository>())
    }
}
