/*
 * Builds DownloadImagesByIdFromFtpUseCase for Koin by pairing an FTP repository with a file
 * repository, both taken from the same scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromFtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The constructor names differ from the types: FtpRepository goes to ftpManager and FileRepository
 * goes to fileManager, and named arguments keep that mapping fixed.
 */
internal val DownloadImagesByIdFromFtpUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	DownloadImagesByIdFromFtpUseCase(
		ftpManager = scope.get<FtpRepository>(),
		fileManager = scope.get<FileRepository>()
	)
}
