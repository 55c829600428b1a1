/*
 * Builds LoadSubjectDocWithTasksFromFileUseCase for Koin with file access and the subject document
 * and subject task database repositories.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectDocWithTasksFromFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This mirrors the log-loading factory, except that InventSubjectTaskDbRepository takes the place
 * of the log repository. FileRepository and InventSubjectDocDbRepository are the dependencies the
 * two factories share.
 */
internal val LoadSubjectDocWithTasksFromFileUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	LoadSubjectDocWithTasksFromFileUseCase(
		fileRepository = scope.get<FileRepository>(),
		inventSubjectDocDbRepository = scope.get<InventSubjectDocDbRepository>(),
		inventSubjectTaskDbRepository = scope.get<InventSubjectTaskDbRepository>()
	)
}
