/*
 * Builds an UnloadSubjectDocUseCase for Koin. Its seven dependencies come from the scope:
 * settings, the subject log repository, a status update use case, the license provider, and
 * separate local, FTP and Yandex Disk unload use cases.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadSubjectDocUseCaseFactory : Function2<Scope, ParametersHolder, UnloadSubjectDocUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): UnloadSubjectDocUseCase {
        // All seven lookups must succeed for construction to finish. Each one is matched by the
        // type of its named parameter.
        return UnloadSubjectDocUseCase(
            settingsManager = p1.get(),
            subjectLogDbRepository = p1.get(),
            updateSubjectDocStatusByDocIdUseCase = p1.get(),
            licenseProvider = p1.get(),
            unloadSubjectDocLocalUseCase = p1.get(),
            unloadSubjectDocFtpUseCase = p1.get(),
            unloadSubjectDocYandexDiskUseCase = p1.get()
        )
    }
}
