/*
 * Builds a new argument-free cloud token check use case each time Koin resolves it.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckCloudTokenUseCase
import org.koin.dsl.module

/** Licensing use cases */
internal val checkCloudTokenModule = module {
    factory { CheckCloudTokenUseCase() }

}
