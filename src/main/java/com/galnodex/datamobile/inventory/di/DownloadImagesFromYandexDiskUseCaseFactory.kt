/*
 * Builds DownloadImagesFromYandexDiskUseCase for Koin by combining a YandexDiskRepository and a
 * FileRepository from the same scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesFromYandexDiskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Unlike the FTP factories, the remote source goes to yandexDiskManager instead of ftpManager,
 * while fileManager still receives the FileRepository.
 */
internal val DownloadImagesFromYandexDiskUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	DownloadImagesFromYandexDiskUseCase(
		yandexDiskManager = scope.get<YandexDiskRepository>(),
		fileManager = scope.get<FileRepository>()
	)
}
