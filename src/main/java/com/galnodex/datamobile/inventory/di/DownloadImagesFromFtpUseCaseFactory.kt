/*
 * Builds DownloadImagesFromFtpUseCase for Koin from the FTP and file repositories resolved in the
 * given scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesFromFtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The wiring matches the by-id and previews FTP factories, and named arguments keep ftpManager and
 * fileManager bound to the right repository.
 */
internal val DownloadImagesFromFtpUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	DownloadImagesFromFtpUseCase(
		ftpManager = scope.get<FtpRepository>(),
		fileManager = scope.get<FileRepository>()
	)
}
