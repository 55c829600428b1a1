/*
 * Builds the local-file variant of the subject-document CSV unloader for Koin, giving it the file
 * repository and settings manager from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader.SubjectDocToCsvLocalUnloader

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectDocToCsvLocalUnloaderFactory :
    Function2<Scope, ParametersHolder, SubjectDocToCsvLocalUnloader> {
    /**
     * Koin resolves each dependency by type. This local unloader is one of the three targets that
     * SubjectDocToCsvUnloaderFactory passes to the combined unloader.
     */
    override fun invoke(
        scope: Scope, parameters: ParametersHolder
    ): SubjectDocToCsvLocalUnloader = SubjectDocToCsvLocalUnloader(
        fileRepository = scope.get(),
        settingsManager = scope.get(),
    )
}
