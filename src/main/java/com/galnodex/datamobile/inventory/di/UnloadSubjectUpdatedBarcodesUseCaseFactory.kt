/*
 * Assembles UnloadSubjectUpdatedBarcodesUseCase for Koin from the subject barcode repository, the
 * settings manager and the local, FTP and Yandex Disk barcode unload use cases. Resolving it
 * therefore also requires those three use cases and their own dependencies to be resolvable from
 * the same scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedBarcodesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnloadSubjectUpdatedBarcodesUseCaseFactory {
    /**
     * Explicit type arguments pin each position, so a change to the constructor's parameter types
     * or order shows up here as a compile error.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectUpdatedBarcodesUseCase =
        UnloadSubjectUpdatedBarcodesUseCase(
            scope.get<SubjectBarcodeDbRepository>(),
            scope.get<SettingsManager>(),
            scope.get<UnloadSubjectBarcodesLocalUseCase>(),
            scope.get<UnloadSubjectBarcodesFtpUseCase>(),
            scope.get<UnloadSubjectBarcodesYandexDiskUseCase>(),
        )
}
