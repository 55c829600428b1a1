/*
 * Serves language settings, the app language and a sign-in button flag, from a Preferences
 * DataStore. settingsFlow maps stored values into an entity with defaults for anything missing,
 * and settings returns the first emission. Both saves run inside handleSave and each writes a
 * single key, with the language written by id.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.datamobile.inventory.data.prefs.entities.LanguageSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.LanguagePreferencesStore.Data.Defaults
import com.galnodex.datamobile.inventory.data.sources.dataStore.LanguagePreferencesStore.Data.Keys
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Реализация репозитория настроек языка поверх DataStore.
 */
class LanguageSettingsRepositoryImpl(
    private val preferences: PreferencesDataStore,
) : LanguageSettingsRepository {

    override var listener: SettingsRepository.Listener? = null

    private val store: DataStore<Preferences>
        get() = preferences.languagePreferences

    /**
     * An IOException gives empty preferences, so the default language and flag are used; other
     * exceptions propagate.
     */
    override fun settingsFlow(): Flow<LanguageSettingsEntity> =
        store.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { prefs ->
                // An id no language carries falls back to the default language.
                val languageId = prefs[Keys.LANGUAGE]
                // The language is found by scanning Language.entries for a matching id rather than
                // through a getById helper.
                LanguageSettingsEntity(
                    language = Language.entries.firstOrNull { it.id == languageId } ?: Defaults.language,
                    isShowButtonInSignIn = prefs[Keys.IS_SHOW_BUTTON_IN_SIGN_IN]
                        ?: Defaults.isShowButtonInSignIn,
                )
            }
            .asSettingsFlow()

    /**
     * Collects until the first entity, then stops.
     */
    override suspend fun settings(): LanguageSettingsEntity = settingsFlow().first()

    /**
     * Stores the language id. The locale itself is applied by the activity when it is recreated
     * (SetLocaleUseCase), so the context is not needed for the write.
     */
    override suspend fun saveLanguage(context: Context, language: Language) = handleSave {
        // Written as the id that settingsFlow compares against each entry's id.
        store.editItem(Keys.LANGUAGE, language.id)
    }

    override suspend fun saveIsShowButtonInSignIn(isShow: Boolean) = handleSave {
        // A plain boolean write; when the key is absent, the read gives
        // Defaults.isShowButtonInSignIn.
        store.editItem(Keys.IS_SHOW_BUTTON_IN_SIGN_IN, isShow)
    }
}
