/*
 * Supplies Koin with a CheckFtpConnectionUseCase built from the network manager and FTP repository
 * found in the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.usecases.CheckFtpConnectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckFtpConnectionUseCaseFactory : Function2<Scope, ParametersHolder, CheckFtpConnectionUseCase> {
  /**
   * Call-time parameters are ignored; each call asks the scope for both dependencies, and Koin
   * throws if either has no definition.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): CheckFtpConnectionUseCase = CheckFtpConnectionUseCase(
    networkManager = scope.get<NetworkManager>(),
    ftpRepository = scope.get<FtpRepository>()
  )
}
