package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadPreviewsFromYandexDiskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds [DownloadPreviewsFromYandexDiskUseCase] from the Yandex Disk and file repositories in the scope. */
object DownloadPreviewsFromYandexDiskUseCaseFactory {
    /**
     * Caller-supplied parameters are dropped; both dependencies resolve from the scope by the type
     * each constructor parameter declares.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): DownloadPreviewsFromYandexDiskUseCase =
        DownloadPreviewsFromYandexDiskUseCase(scope.get(), scope.get())
}
