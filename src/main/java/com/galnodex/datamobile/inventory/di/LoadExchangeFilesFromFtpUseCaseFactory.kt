/*
 * Builds a LoadExchangeFilesFromFtpUseCase for Koin from the network manager, FTP repository and
 * file repository in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.LoadExchangeFilesFromFtpUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadExchangeFilesFromFtpUseCaseFactory :
	Function2<Scope, ParametersHolder, LoadExchangeFilesFromFtpUseCase> {
	/**
	 * Each argument is resolved by its declared type on every call, so the result takes whatever
	 * lifetime Koin gives those definitions.
	 */
	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder
	): LoadExchangeFilesFromFtpUseCase =
		LoadExchangeFilesFromFtpUseCase(
			networkManager = scope.get(),
			ftpRepository = scope.get(),
			fileRepository = scope.get(),
		)
}
