/*
 * Declares the Preferences DataStore that remembers which user signed in last and whether that
 * user was an admin, along with its typed keys, stored entry names and fallback values. The store
 * has no migrations, so it starts empty on a fresh install and readers fall back to Defaults.
 */
package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object SessionPreferencesStore {
    private const val DATA_STORE_NAME = "session_preferences"

    val Context.sessionPreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME
    )

    object Data {
        object Keys {
            val LAST_SIGNED_USER_ID = stringPreferencesKey(Names.LAST_SIGNED_USER_ID)
            val IS_LAST_SIGNED_USER_ADMIN = booleanPreferencesKey(Names.IS_LAST_SIGNED_USER_ADMIN)
        }

        object Names {
            const val LAST_SIGNED_USER_ID = "last_signed_user_id"
            const val IS_LAST_SIGNED_USER_ADMIN = "is_last_signed_user_admin"
        }

        object Defaults {
            /**
             * Null stands for no user having signed in yet, since a string preference cannot
             * itself store null.
             */
            val lastSignedUserId: String? = null
            const val isLastSignedUserAdmin = false
        }
    }
}
