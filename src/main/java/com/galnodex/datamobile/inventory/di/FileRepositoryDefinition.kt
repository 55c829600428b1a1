package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the file repository over the shared FileStorage. Injection parameters are unused. */
internal object FileRepositoryDefinition :
    Function2<Scope, ParametersHolder, FileRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileRepository {
        return FileRepositoryImpl(scope.get<FileStorage>())
    }
}
