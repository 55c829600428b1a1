/*
 * Creates a new language-settings use case on each Koin lookup; the module is file-private.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.ApplyLanguageSettingsBySharedPrefsIfNeedUseCase
import org.koin.dsl.module

private val localeFeature = module {
    factory { ApplyLanguageSettingsBySharedPrefsIfNeedUseCase() }
}
