/*
 * Creates a new argument-free SetLocaleUseCase on each Koin lookup; the module is file-private.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.SetLocaleUseCase
import org.koin.dsl.module

/** UseCases of SetLocale feature */
private val setLocale = module {
    factory { SetLocaleUseCase() }
}
