/*
 * Assembles a LoadDataFromExchangeUseCase for Koin from twenty-eight collaborators, all resolved
 * from the scope passed in. They include license and settings access, the file repository, paired
 * FTP and Yandex Disk loaders for exchange files, images and previews, per-entity "if exists and
 * load" use cases, and two Excel loaders. The factory adds no logic of its own; it only maps each
 * named constructor parameter to a scope lookup.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.LoadDataFromExchangeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A stateless object, so one instance can back every resolution.
 */
internal object LoadDataFromExchangeUseCaseFactory : Function2<Scope, ParametersHolder, LoadDataFromExchangeUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): LoadDataFromExchangeUseCase {
        // Arguments are evaluated top to bottom, and each get() resolves by the parameter's
        // declared type. If any of the twenty-eight is unregistered, Koin throws before the use
        // case is constructed, so every dependency must be declared.
        return LoadDataFromExchangeUseCase(
            licenseProvider = p1.get(),
            settingsManager = p1.get(),
            fileRepository = p1.get(),
            loadExchangeFilesFromFtpUseCase = p1.get(),
            loadExchangeFilesFromYandexDiskUseCase = p1.get(),
            getUserFilesIfExistsAndLoadUseCase = p1.get(),
            downloadImagesFromFtpUseCase = p1.get(),
            downloadImagesFromYandexDiskUseCase = p1.get(),
            downloadPreviewsFromFtpUseCase = p1.get(),
            downloadPreviewsFromYandexDiskUseCase = p1.get(),
            getEmployeeFilesIfExistsAndLoadUseCase = p1.get(),
            getOrganizationFilesIfExistsAndLoadUseCase = p1.get(),
            getOwnerFilesIfExistsAndLoadUseCase = p1.get(),
            getPlaceFilesIfExistsAndLoadUseCase = p1.get(),
            getWarehouseFilesIfExistsAndLoadUseCase = p1.get(),
            getWriteOffFilesIfExistsAndLoadUseCase = p1.get(),
            getArticleFilesIfExistsAndLoadUseCase = p1.get(),
            getArticleBarcodeFilesIfExistsAndLoadUseCase = p1.get(),
            getArticleRfidFilesIfExistsAndLoadUseCase = p1.get(),
            getInventArticleDocWithTasksFilesIfExistsAndLoadUseCase = p1.get(),
            getInventArticleDocLogFilesIfExistsAndLoadUseCase = p1.get(),
            getSubjectFilesIfExistsAndLoadUseCase = p1.get(),
            getSubjectBarcodeFilesIfExistsAndLoadUseCase = p1.get(),
            getSubjectRfidFilesIfExistsAndLoadUseCase = p1.get(),
            getInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase = p1.get(),
            getInventSubjectDocLogFilesIfExistsAndLoadUseCase = p1.get(),
            subjectsWithDataFromExcelFilesLoader = p1.get(),
            articlesWithDataFromExcelFilesLoader = p1.get(),
        )
    }
}
