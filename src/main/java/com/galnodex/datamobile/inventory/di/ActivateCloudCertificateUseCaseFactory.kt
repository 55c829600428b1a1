/*
 * Gives Koin a factory that builds a fresh certificate activation use case per request, resolving
 * both constructor arguments by type.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateCloudCertificateUseCase
import org.koin.dsl.module

/** Licensing use cases */
internal val activateCloudCertificateModule = module {
    factory { ActivateCloudCertificateUseCase(get(), get()) }

}
