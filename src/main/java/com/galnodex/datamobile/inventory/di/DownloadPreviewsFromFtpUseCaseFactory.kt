/*
 * Builds DownloadPreviewsFromFtpUseCase for Koin from the FtpRepository and FileRepository bound
 * in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadPreviewsFromFtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The dependencies are the same as in the other two FTP download factories, so changing either
 * repository binding affects all three use cases together.
 */
internal val DownloadPreviewsFromFtpUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	DownloadPreviewsFromFtpUseCase(
		ftpManager = scope.get<FtpRepository>(),
		fileManager = scope.get<FileRepository>()
	)
}
