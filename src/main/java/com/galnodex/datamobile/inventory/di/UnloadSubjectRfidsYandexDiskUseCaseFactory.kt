/*
 * Builds UnloadSubjectRfidsYandexDiskUseCase for Koin from three scope-resolved dependencies, one
 * more than the FTP and local RFID variants.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsYandexDiskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnloadSubjectRfidsYandexDiskUseCaseFactory {
    /**
     * Each get() takes its type from the matching constructor parameter.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectRfidsYandexDiskUseCase =
        UnloadSubjectRfidsYandexDiskUseCase(scope.get(), scope.get(), scope.get())
}
