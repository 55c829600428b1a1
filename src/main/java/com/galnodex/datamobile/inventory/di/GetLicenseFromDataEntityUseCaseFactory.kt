/*
 * Builds a new argument-free GetLicenseFromDataEntityUseCase on each Koin lookup; nothing from the
 * container is needed.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetLicenseFromDataEntityUseCase
import org.koin.dsl.module

/** Licensing use cases */
internal val getLicenseFromDataEntityModule = module {
    factory { GetLicenseFromDataEntityUseCase() }

}
