/*
 * Builds a new SaveLicenseDataToLicenseFileUseCase per Koin request, resolving its single
 * constructor argument by type from the container.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.SaveLicenseDataToLicenseFileUseCase
import org.koin.dsl.module

/** Licensing use cases */
internal val saveLicenseDataToLicenseFileModule = module {
    factory { SaveLicenseDataToLicenseFileUseCase(get()) }

}
