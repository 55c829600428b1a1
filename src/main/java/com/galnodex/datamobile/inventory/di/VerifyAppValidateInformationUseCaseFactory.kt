/*
 * Builds a new VerifyAppValidateInformationUseCase per Koin request, resolving its one argument by
 * type from the container.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.VerifyAppValidateInformationUseCase
import org.koin.dsl.module

internal val verifyAppValidateInformationModule = module {
    factory { VerifyAppValidateInformationUseCase(get()) }
}
