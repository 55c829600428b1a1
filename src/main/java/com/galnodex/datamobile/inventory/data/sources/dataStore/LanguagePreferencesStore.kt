/*
 * Declares the language-settings preferences DataStore, plus the names, typed keys and default
 * values used with it. Keys are built from Names, so each stored entry is filed under its Names
 * string, and Defaults pairs a fallback value with each key.
 */
package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.galnodex.datamobile.inventory.domain.enums.Language

object LanguagePreferencesStore {
    const val DATA_STORE_NAME = "language_preferences"

    /**
     * The delegate gives one shared instance backed by a file named after DATA_STORE_NAME, so
     * renaming that constant starts a new, empty store.
     */
    val Context.languagePreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME
    )

    object Data{
        object Names {
            // Language
            const val LANGUAGE = "language"
            // "Is need apply system language" state
            const val IS_NEED_APPLY_SYSTEM_LOCALE = "is_need_apply_system_locale"
            // "Is show button on login screen" state
            const val IS_SHOW_BUTTON_IN_SIGN_IN = "is_show_button_in_sign_in"
        }

        // LANGUAGE holds an Int rather than a Language, since preference keys take only primitive
        // types and strings.
        object Keys {
            // Language
            val LANGUAGE = intPreferencesKey(Names.LANGUAGE)
            // "Is show button on login screen" state
            val IS_SHOW_BUTTON_IN_SIGN_IN = booleanPreferencesKey(Names.IS_SHOW_BUTTON_IN_SIGN_IN)
        }

        object Defaults {
            val language: Language = Language.RU
            const val isShowButtonInSignIn = true
        }
    }
}
