/*
 * Builds a ContinueSubjectDocUseCase for Koin from the settings, file, FTP, Yandex Disk and
 * subject status-update dependencies found in the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.ContinueSubjectDocUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContinueSubjectDocUseCaseFactory : Function2<Scope, ParametersHolder, ContinueSubjectDocUseCase> {
	/**
	 * The status-update use case is the kind UpdateSubjectDocStatusByDocIdUseCaseFactory builds.
	 * Koin needs a definition for it before this call can succeed.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): ContinueSubjectDocUseCase = ContinueSubjectDocUseCase(
		settingsManager = scope.get(),
		fileRepository = scope.get(),
		ftpRepository = scope.get(),
		yandexDiskRepository = scope.get(),
		updateSubjectDocStatusByDocIdUseCase = scope.get()
	)
}
