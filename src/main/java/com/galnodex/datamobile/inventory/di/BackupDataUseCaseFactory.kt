/*
 * Creates a BackupDataUseCase from the resolving Koin scope, passing it the Android application
 * and a FileStorage.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.usecases.db.BackupDataUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BackupDataUseCaseFactory : Function2<Scope, ParametersHolder, BackupDataUseCase> {
    /**
     * Each call builds a new instance, and androidApplication() throws if Koin was started without
     * an Android context.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = BackupDataUseCase(
        scope.androidApplication(),
        scope.get<FileStorage>()
    )
}
