package com.galnodex.datamobile.inventory.domain.usecases

import android.content.Context
import com.galnodex.datamobile.inventory.data.sources.dataStore.LanguagePreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.LanguagePreferencesStore.languagePreferencesStore
import com.galnodex.datamobile.inventory.domain.enums.Language
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The interface language saved in the settings. Read at once, as the locale has to be set while
 * an activity is created.
 */
internal fun Context.savedLanguage(): Language {
    val id = runBlocking { applicationContext.languagePreferencesStore.data.first()[LanguagePreferencesStore.Data.Keys.LANGUAGE] }
    return Language.entries.firstOrNull { it.id == id } ?: LanguagePreferencesStore.Data.Defaults.language
}

internal fun Language.locale(): Locale = Locale(code)
