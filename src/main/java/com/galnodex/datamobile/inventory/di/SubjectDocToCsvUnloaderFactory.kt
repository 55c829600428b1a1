/*
 * Builds the combined subject-document CSV unloader for Koin. It gets the document and log
 * repositories, the settings manager and the local, FTP and Yandex Disk unloaders.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader.SubjectDocToCsvUnloader

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectDocToCsvUnloaderFactory : Function2<Scope, ParametersHolder, SubjectDocToCsvUnloader> {
	/**
	 * The three unloader arguments come from the sibling factories in this package. Each one must
	 * have a Koin definition, or this resolution fails.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): SubjectDocToCsvUnloader = SubjectDocToCsvUnloader(
	    inventSubjectDocRepository = scope.get(),
	    inventSubjectDocLogRepository = scope.get(),
	    settingsManager = scope.get(),
	    subjectDocToCsvLocalUnloader = scope.get(),
	    subjectDocToCsvFtpUnloader = scope.get(),
		subjectDocToCsvYandexDiskUnloader = scope.get(),
	)
}
