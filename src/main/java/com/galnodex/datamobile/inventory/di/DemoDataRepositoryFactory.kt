/*
 * Creates the demo data repository from a file repository and resources, both resolved from the
 * calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.DemoDataRepository
import com.galnodex.datamobile.inventory.data.repositories.DemoDataRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Untyped get() calls take their type from the constructor parameter they fill, and injection
 * parameters are ignored.
 */
internal val DemoDataRepositoryFactory: (Scope, ParametersHolder) -> DemoDataRepository =
    { scope, _ ->
        DemoDataRepositoryImpl(
            fileRepository =  scope.get(),
            resources =  scope.get()
        )
    }
