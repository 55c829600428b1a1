/*
 * Builds LoadSubjectDocLogsFromFileUseCase for Koin. It gives the use case file access plus the
 * subject document and subject log database repositories from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectDocLogsFromFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The use case receives the document repository as well as the log repository, so loading logs
 * from a file is wired to reach subject documents too. All three lookups resolve each time the
 * lambda runs.
 */
internal val LoadSubjectDocLogsFromFileUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	LoadSubjectDocLogsFromFileUseCase(
		fileRepository = scope.get<FileRepository>(),
		inventSubjectDocDbRepository = scope.get<InventSubjectDocDbRepository>(),
		inventSubjectLogDbRepository = scope.get<InventSubjectLogDbRepository>()
	)
}
