/*
 * Builds the Yandex Disk variant of the subject-document CSV unloader for Koin, using the file
 * repository, Yandex Disk repository and settings manager from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader.SubjectDocToCsvYandexDiskUnloader

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectDocToCsvYandexDiskUnloaderFactory :
    Function2<Scope, ParametersHolder, SubjectDocToCsvYandexDiskUnloader> {
    /**
     * The file repository comes alongside the Yandex Disk repository, so the unloader gets both
     * local file access and the disk client.
     */
    override fun invoke(
        scope: Scope, parameters: ParametersHolder
    ): SubjectDocToCsvYandexDiskUnloader = SubjectDocToCsvYandexDiskUnloader(
        fileRepository = scope.get(),
        yandexDiskRepository = scope.get(),
        settingsManager = scope.get()
    )
}
