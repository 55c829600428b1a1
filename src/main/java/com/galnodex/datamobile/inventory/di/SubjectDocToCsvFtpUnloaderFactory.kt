/*
 * Builds the FTP variant of the subject-document CSV unloader for Koin, giving it the FTP
 * repository and settings manager from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader.SubjectDocToCsvFtpUnloader

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectDocToCsvFtpUnloaderFactory :
    Function2<Scope, ParametersHolder, SubjectDocToCsvFtpUnloader> {
    /**
     * Koin resolves each dependency by type. The resulting unloader is one of the three that
     * SubjectDocToCsvUnloaderFactory injects.
     */
    override fun invoke(
        scope: Scope, parameters: ParametersHolder
    ): SubjectDocToCsvFtpUnloader = SubjectDocToCsvFtpUnloader(
        ftpRepository = scope.get(),
        settingsManager = scope.get(),
    )
}
