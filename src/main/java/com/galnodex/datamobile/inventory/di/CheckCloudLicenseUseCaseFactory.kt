/*
 * Builds a new cloud license check use case per Koin request, resolving its three arguments by
 * type.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckCloudLicenseUseCase
import org.koin.dsl.module

internal val checkCloudLicenseModule = module {
    factory { CheckCloudLicenseUseCase(get(), get(), get()) }

}
