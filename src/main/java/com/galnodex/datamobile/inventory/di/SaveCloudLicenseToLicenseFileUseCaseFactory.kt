/*
 * Builds a new SaveCloudLicenseToLicenseFileUseCase per Koin request, resolving both constructor
 * arguments by type from the container.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.SaveCloudLicenseToLicenseFileUseCase
import org.koin.dsl.module

/** Licensing use cases */
internal val saveCloudLicenseToLicenseFileModule = module {
    factory { SaveCloudLicenseToLicenseFileUseCase(get(), get()) }

}
