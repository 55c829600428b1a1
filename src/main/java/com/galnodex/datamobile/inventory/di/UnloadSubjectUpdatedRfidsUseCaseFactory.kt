/*
 * Assembles UnloadSubjectUpdatedRfidsUseCase for Koin from the subject RFID repository, the
 * settings manager and the local, FTP and Yandex Disk RFID unload use cases. Resolving it
 * therefore also requires those three use cases and their own dependencies to be resolvable from
 * the same scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedRfidsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnloadSubjectUpdatedRfidsUseCaseFactory {
    /**
     * Explicit type arguments pin each position, so a change to the constructor's parameter types
     * or order shows up here as a compile error.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectUpdatedRfidsUseCase =
        UnloadSubjectUpdatedRfidsUseCase(
            scope.get<SubjectRfidDbRepository>(),
            scope.get<SettingsManager>(),
            scope.get<UnloadSubjectRfidsLocalUseCase>(),
            scope.get<UnloadSubjectRfidsFtpUseCase>(),
            scope.get<UnloadSubjectRfidsYandexDiskUseCase>(),
        )
}
