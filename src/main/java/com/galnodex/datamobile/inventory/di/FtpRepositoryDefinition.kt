package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the FTP repository; it reads its connection from the settings manager. */
internal object FtpRepositoryDefinition :
    Function2<Scope, ParametersHolder, FtpRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FtpRepository {
        return FtpRepository(scope.get<SettingsManager>())
    }
}
