package com.galnodex.datamobile.inventory.extensions

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Writes one value; a null value removes the key, so the setting falls back to its default. */
suspend fun <T> DataStore<Preferences>.editItem(key: Preferences.Key<T>, value: T?) {
    edit { prefs ->
        if (value == null) prefs.remove(key) else prefs[key] = value
    }
}

/**
 * A settings entity flow as the repositories hand it out: a store emits on every write to it, and
 * this passes on only the writes that changed the entity.
 */
fun <T> Flow<T>.asSettingsFlow(): Flow<T> = distinctUntilChanged()
