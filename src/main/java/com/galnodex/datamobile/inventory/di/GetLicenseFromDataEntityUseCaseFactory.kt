package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetLicenseFromDataEntityUseCase
import org.koin.dsl.module

/** Licensing use cases */
private val licensingUseCase = module {
    // Takes no arguments; factory still returns a new instance each time.
    factory { GetLicenseFromDataEntityUseCase() }

}
