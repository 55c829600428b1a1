/*
 * Builds a new argument-free license state check use case each time Koin resolves it.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.CheckLicenseStateUseCase
import org.koin.dsl.module

/** Licensing use cases */
internal val checkLicenseStateModule = module {
    factory { CheckLicenseStateUseCase() }

}
