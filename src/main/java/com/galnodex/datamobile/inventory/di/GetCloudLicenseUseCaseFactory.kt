/*
 * Builds a new GetCloudLicenseUseCase per Koin request, resolving its three constructor arguments
 * by type.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetCloudLicenseUseCase
import org.koin.dsl.module

internal val getCloudLicenseModule = module {
    factory { GetCloudLicenseUseCase(get(), get(), get()) }

}
