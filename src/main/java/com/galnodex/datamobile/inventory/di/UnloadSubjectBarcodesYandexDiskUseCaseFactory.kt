/*
 * Builds UnloadSubjectBarcodesYandexDiskUseCase for Koin from three scope-resolved dependencies,
 * one more than the FTP and local barcode variants.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesYandexDiskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnloadSubjectBarcodesYandexDiskUseCaseFactory {
    /**
     * Each get() resolves independently when this factory is invoked.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectBarcodesYandexDiskUseCase =
        UnloadSubjectBarcodesYandexDiskUseCase(scope.get(), scope.get(), scope.get())
}
