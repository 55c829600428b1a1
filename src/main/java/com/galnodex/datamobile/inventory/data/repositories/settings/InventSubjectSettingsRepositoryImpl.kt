/*
 * Reads and writes the inventory-subject settings kept in a DataStore of Preferences. Reads pass
 * through settingsFlow: the raw preferences are recovered from IOException, turned into an
 * InventSubjectSettingsEntity with a default for every missing or unknown value, then passed
 * through asSettingsFlow. settings() takes one snapshot from that same flow. Each save method
 * writes a single key through editItem inside handleSave. Enum settings are stored by their id and
 * booleans as they are, so mapPreferencesToEntity must read each key with the same type it was
 * written with.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.datamobile.inventory.data.prefs.entities.InventSubjectSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.InventSubjectPreferencesStore
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeEmployeeType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeOwnerType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangePlaceType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectSearchType
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.io.IOException

class InventSubjectSettingsRepositoryImpl(
    private val preferenceDataStore: PreferencesDataStore,
) : InventSubjectSettingsRepository {

    /**
     * Starts null, and no code in this class reads or assigns it directly.
     */
    override var listener: SettingsRepository.Listener? = null

    override suspend fun handleSave(function: suspend () -> Unit) {
        // Forwards to the default body that InventSubjectSettingsRepository declares, unchanged.
        super<InventSubjectSettingsRepository>.handleSave(function)
    }

    override fun onSaved(listener: SettingsRepository.Listener) {
        super<InventSubjectSettingsRepository>.onSaved(listener)
    }

    /**
     * A getter rather than a stored field, so the store is looked up on preferenceDataStore at
     * every access.
     */
    private val preferencesStore: DataStore<Preferences>
        get() = preferenceDataStore.inventSubjectPreferences

    /**
     * catch sits before map, so it only sees errors raised while reading the store; an exception
     * thrown inside mapPreferencesToEntity is not caught here. Any non-IO error is rethrown and
     * ends the flow.
     */
    override fun settingsFlow(): Flow<InventSubjectSettingsEntity> =
        preferencesStore.data
            .catch {
                // A read error yields empty preferences, so defaults are used
                when (it) {
                    is IOException -> emit(emptyPreferences())
                    else -> throw it
                }
            }
            .map {
                // Runs again for every new Preferences snapshot the store emits, so saved changes
                // reach collectors as new entities.
                mapPreferencesToEntity(it)
            }
            .asSettingsFlow()

    /**
     * Suspends until the first entity is emitted and then stops collecting, so the caller gets the
     * current values with no later updates.
     */
    override suspend fun settings(): InventSubjectSettingsEntity =
        settingsFlow().first()

    override suspend fun saveChangeEmployeeType(value: InventSubjectChangeEmployeeType) {
        // The write is passed as a suspending lambda, so handleSave decides when the edit runs;
        // the same wrapping is repeated in every save method below.
        handleSave {
            // Only the enum's id is persisted; it is turned back into a constant by getById when
            // read.
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.CHANGE_EMPLOYEE_TYPE, value.id
            )
        }
    }

    override suspend fun saveChangeOwnerType(value: InventSubjectChangeOwnerType) {
        handleSave {
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.CHANGE_OWNER_TYPE, value.id
            )
        }
    }

    override suspend fun saveChangePlaceType(value: InventSubjectChangePlaceType) {
        handleSave {
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.CHANGE_PLACE_TYPE, value.id
            )
        }
    }

    /**
     * A plain Boolean is stored, and the read side falls back to false when the key is absent.
     */
    override suspend fun saveChangePlaceForbidden(value: Boolean) {
        handleSave {
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.IS_CHANGE_PLACE_FORBIDDEN, value
            )
        }
    }

    /**
     * The value is stored under IS_MANUAL_APPLY_SUBJECT and read back as isManualApplySubject.
     * Renaming the key would drop values already saved.
     */
    override suspend fun saveAllowQtySubject(value: Boolean) {
        handleSave {
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.IS_MANUAL_APPLY_SUBJECT, value
            )
        }
    }

    override suspend fun saveConfirmSubjectEnabled(value: Boolean) {
        handleSave {
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.IS_CONFIRM_SUBJECT_ENABLED, value
            )
        }
    }


    override suspend fun saveMandatoryOrganizationOnStart(value: Boolean) {
        handleSave {
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.IS_MANDATORY_ORGANIZATION_ON_START, value
            )
        }
    }

    override suspend fun saveMandatoryOwnerAndPlaceOnStart(value: Boolean) {
        handleSave {
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.IS_MANDATORY_OWNER_AND_PLACE_ON_START, value
            )
        }
    }

    override suspend fun saveSearchType(value: InventSubjectSearchType) {
        handleSave {
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.SEARCH_TYPE, value.id
            )
        }
    }

    override suspend fun saveAllowEmployees(value: Boolean) {
        handleSave {
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.IS_ALLOW_EMPLOYEES, value
            )
        }
    }

    override suspend fun saveUseOrganizations(value: Boolean) {
        handleSave {
            preferencesStore.editItem(
                InventSubjectPreferencesStore.Data.Keys.IS_USE_ORGANIZATIONS, value
            )
        }
    }

    /**
     * Builds the entity from one Preferences snapshot and never fails on missing data; empty
     * preferences, such as those emitted after an IOException, produce an entity made entirely of
     * defaults.
     */
    private fun mapPreferencesToEntity(
        preferences: Preferences,
    ): InventSubjectSettingsEntity {
        // First fallback: an absent key takes the default id from Defaults.
        val changeOwnerTypeId = preferences[InventSubjectPreferencesStore.Data.Keys.CHANGE_OWNER_TYPE]
            ?: InventSubjectPreferencesStore.Data.Defaults.changeOwnerTypeId

        val changePlaceTypeId = preferences[InventSubjectPreferencesStore.Data.Keys.CHANGE_PLACE_TYPE]
            ?: InventSubjectPreferencesStore.Data.Defaults.changePlaceTypeId

        val changeEmployeeTypeId = preferences[InventSubjectPreferencesStore.Data.Keys.CHANGE_EMPLOYEE_TYPE]
            ?: InventSubjectPreferencesStore.Data.Defaults.changeEmployeeTypeId

        val searchTypeId = preferences[InventSubjectPreferencesStore.Data.Keys.SEARCH_TYPE]
            ?: InventSubjectPreferencesStore.Data.Defaults.searchTypeId


        // Second fallback: a stored id that getById cannot match, for example one left over from
        // an enum constant that no longer exists, gives null and then the matching default
        // constant. Boolean defaults are written inline here rather than taken from Defaults.
        // isMandatoryOwnerAndPlaceOnStart, isConfirmSubjectEnabled and isManualApplySubject
        // default to true, and the other four booleans default to false.
        return InventSubjectSettingsEntity(
            changeOwnerType = InventSubjectChangeOwnerType.getById(changeOwnerTypeId) ?: InventSubjectPreferencesStore.Data.Defaults.changeOwnerType,
            changePlaceType = InventSubjectChangePlaceType.getById(changePlaceTypeId) ?: InventSubjectPreferencesStore.Data.Defaults.changePlaceType,
            changeEmployeeType = InventSubjectChangeEmployeeType.getById(changeEmployeeTypeId) ?: InventSubjectPreferencesStore.Data.Defaults.changeEmployeeType,
            isChangePlaceForbidden = preferences[InventSubjectPreferencesStore.Data.Keys.IS_CHANGE_PLACE_FORBIDDEN] ?: false,
            isMandatoryOrganizationOnStart = preferences[InventSubjectPreferencesStore.Data.Keys.IS_MANDATORY_ORGANIZATION_ON_START] ?: false,
            isMandatoryOwnerAndPlaceOnStart = preferences[InventSubjectPreferencesStore.Data.Keys.IS_MANDATORY_OWNER_AND_PLACE_ON_START] ?: true,
            searchType = InventSubjectSearchType.getById(searchTypeId) ?: InventSubjectPreferencesStore.Data.Defaults.searchType,
            isConfirmSubjectEnabled = preferences[InventSubjectPreferencesStore.Data.Keys.IS_CONFIRM_SUBJECT_ENABLED] ?: true,
            isManualApplySubject = preferences[InventSubjectPreferencesStore.Data.Keys.IS_MANUAL_APPLY_SUBJECT] ?: true,
            isAllowEmployees = preferences[InventSubjectPreferencesStore.Data.Keys.IS_ALLOW_EMPLOYEES] ?: false,
            isUseOrganizations = preferences[InventSubjectPreferencesStore.Data.Keys.IS_USE_ORGANIZATIONS] ?: false,
        )
    }
}
