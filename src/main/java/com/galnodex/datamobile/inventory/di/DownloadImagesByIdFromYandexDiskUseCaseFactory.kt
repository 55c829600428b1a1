package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromYandexDiskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds [DownloadImagesByIdFromYandexDiskUseCase] from the Yandex Disk and file repositories in the scope. */
object DownloadImagesByIdFromYandexDiskUseCaseFactory {
    /**
     * Both argument types are inferred from the constructor; an unregistered type makes Koin throw
     * here. Parameters go unread.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): DownloadImagesByIdFromYandexDiskUseCase =
        DownloadImagesByIdFromYandexDiskUseCase(scope.get(), scope.get())
}
