/*
 * Declares the keys, defaults and DataStore for inventory subject-handling settings, and seeds the
 * store once from the same legacy DMInventorySessionSettings file that the images store reads. The
 * Context extension property gives one DataStore; before its first read, DataStore checks
 * shouldMigrate and then persists what migrate returns. Four legacy ints are checked through each
 * enum's getById and replaced with the default id when unrecognized. Three legacy booleans are
 * copied as they are.
 */
package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeEmployeeType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeOwnerType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangePlaceType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectSearchType
import com.galnodex.datamobile.inventory.extensions.isHasAnySharedPreferences

object InventSubjectPreferencesStore {
    object Data {
        object Names {
            const val CHANGE_OWNER_TYPE = "change_owner_type"
            const val CHANGE_PLACE_TYPE = "change_place_type"
            const val IS_CHANGE_PLACE_FORBIDDEN = "is_change_place_forbidden"

            const val CHANGE_EMPLOYEE_TYPE = "change_employee_type"
            const val IS_MANDATORY_ORGANIZATION_ON_START = "is_mandatory_organization_on_start"
            const val IS_MANDATORY_OWNER_AND_PLACE_ON_START = "is_mandatory_owner_and_place_on_start"
            const val SEARCH_TYPE = "search_type"
            const val IS_CONFIRM_SUBJECT_ENABLED = "is_confirm_subject_enabled"
            const val IS_MANUAL_APPLY_SUBJECT = "is_manual_apply_subject"
            const val IS_ALLOW_EMPLOYEES = "is_allow_employees"
            const val IS_USE_ORGANIZATIONS = "is_use_organizations"
        }

        object Keys {
            val CHANGE_OWNER_TYPE = intPreferencesKey(Names.CHANGE_OWNER_TYPE)
            val CHANGE_PLACE_TYPE = intPreferencesKey(Names.CHANGE_PLACE_TYPE)
            val IS_CHANGE_PLACE_FORBIDDEN = booleanPreferencesKey(Names.IS_CHANGE_PLACE_FORBIDDEN)

            val CHANGE_EMPLOYEE_TYPE = intPreferencesKey(Names.CHANGE_EMPLOYEE_TYPE)
            val IS_MANDATORY_ORGANIZATION_ON_START = booleanPreferencesKey(Names.IS_MANDATORY_ORGANIZATION_ON_START)
            val IS_MANDATORY_OWNER_AND_PLACE_ON_START = booleanPreferencesKey(Names.IS_MANDATORY_OWNER_AND_PLACE_ON_START)
            val SEARCH_TYPE = intPreferencesKey(Names.SEARCH_TYPE)
            val IS_CONFIRM_SUBJECT_ENABLED = booleanPreferencesKey(Names.IS_CONFIRM_SUBJECT_ENABLED)
            val IS_MANUAL_APPLY_SUBJECT = booleanPreferencesKey(Names.IS_MANUAL_APPLY_SUBJECT)
            val IS_ALLOW_EMPLOYEES = booleanPreferencesKey(Names.IS_ALLOW_EMPLOYEES)
            val IS_USE_ORGANIZATIONS = booleanPreferencesKey(Names.IS_USE_ORGANIZATIONS)
        }

        /**
         * Each enum default is paired with its id because the keys hold Ints. The *Id values are
         * what getInt falls back to and what migrate writes when getById returns null.
         */
        object Defaults {
            val changeOwnerType = InventSubjectChangeOwnerType.WITH_QUESTION
            val changeOwnerTypeId = changeOwnerType.id
            val changePlaceType = InventSubjectChangePlaceType.WITH_QUESTION
            val changePlaceTypeId = changePlaceType.id
            const val isChangePlaceForbidden = false

            val changeEmployeeType = InventSubjectChangeEmployeeType.WITH_QUESTION
            val changeEmployeeTypeId = changeEmployeeType.id
            const val isMandatoryOrganizationOnStart = false
            const val isMandatoryOwnerAndPlaceOnStart = true
            val searchType = InventSubjectSearchType.IN_BASE
            val searchTypeId = searchType.id
            const val isConfirmSubjectEnabled = true
            const val isAllowQtySubject = true
            const val isAllowEmployees = false
            const val isUseOrganizations = false
        }
    }

    /**
     * This name picks the file on disk, so renaming it would leave previously saved settings
     * unread.
     */
    private const val DATA_STORE_NAME = "invent_preferences"

    val Context.inventSubjectPreferencesStore: DataStore<Preferences>
            by preferencesDataStore(
                name = DATA_STORE_NAME,
                produceMigrations = { context ->
                    listOf(object : DataMigration<Preferences> {

                        // Both conditions must hold: an empty store means no settings were saved
                        // yet, and the legacy file must exist to have anything to copy.
                        override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                            val isDataEmpty = currentData.asMap().isEmpty()
                            val hasLegacyPrefs =
                                context.isHasAnySharedPreferences("DMInventorySessionSettings")
                            return isDataEmpty && hasLegacyPrefs
                        }

                        override suspend fun migrate(currentData: Preferences): Preferences {
                            val legacyPrefs = context.getSharedPreferences(
                                "DMInventorySessionSettings",
                                Context.MODE_PRIVATE,
                            )

                            val mutablePrefs: MutablePreferences = currentData.toMutablePreferences()

                            // When ChangeOwner is missing, getInt returns the default id. If the
                            // entry was saved with another type, getInt throws ClassCastException,
                            // and that exception leaves migrate.
                            val legacyChangeOwnerType = legacyPrefs.getInt(
                                "ChangeOwner",
                                Data.Defaults.changeOwnerTypeId,
                            )
                            // For example, if getById returns null for the legacy int, the
                            // WITH_QUESTION default id is written instead, so only ids the enum
                            // accepts reach the store.
                            mutablePrefs[Data.Keys.CHANGE_OWNER_TYPE] =
                                InventSubjectChangeOwnerType.getById(legacyChangeOwnerType)?.id
                                    ?: Data.Defaults.changeOwnerTypeId

                            // ChangePlace follows the same read, check and fall-back steps as
                            // ChangeOwner.
                            val legacyChangePlaceType = legacyPrefs.getInt(
                                "ChangePlace",
                                Data.Defaults.changePlaceTypeId,
                            )
                            mutablePrefs[Data.Keys.CHANGE_PLACE_TYPE] =
                                InventSubjectChangePlaceType.getById(legacyChangePlaceType)?.id
                                    ?: Data.Defaults.changePlaceTypeId

                            // ChangeEmployee follows the same read, check and fall-back steps,
                            // with the WITH_QUESTION employee default.
                            val legacyChangeEmployeeType = legacyPrefs.getInt(
                                "ChangeEmployee",
                                Data.Defaults.changeEmployeeTypeId,
                            )
                            mutablePrefs[Data.Keys.CHANGE_EMPLOYEE_TYPE] =
                                InventSubjectChangeEmployeeType.getById(legacyChangeEmployeeType)?.id
                                    ?: Data.Defaults.changeEmployeeTypeId

                            // The legacy OnArtScan int becomes the search type. If the enum does
                            // not accept it, the IN_BASE default id is written.
                            val legacySearchType = legacyPrefs.getInt(
                                "OnArtScan",
                                Data.Defaults.searchTypeId,
                            )
                            mutablePrefs[Data.Keys.SEARCH_TYPE] =
                                InventSubjectSearchType.getById(legacySearchType)?.id
                                    ?: Data.Defaults.searchTypeId

                            // Boolean entries are copied without any check; the default applies
                            // only when the legacy key is absent.
                            mutablePrefs[Data.Keys.IS_CONFIRM_SUBJECT_ENABLED] =
                                legacyPrefs.getBoolean("CommitArt", Data.Defaults.isConfirmSubjectEnabled)

                            // When ManualAddArt is absent, the fallback is
                            // Data.Defaults.isConfirmSubjectEnabled, which is true.
                            mutablePrefs[Data.Keys.IS_MANUAL_APPLY_SUBJECT] =
                                legacyPrefs.getBoolean("ManualAddArt", Data.Defaults.isConfirmSubjectEnabled)

                            // When OwnerAndPlaceNecessary is absent, the fallback is likewise
                            // Data.Defaults.isConfirmSubjectEnabled, so true is written.
                            mutablePrefs[Data.Keys.IS_MANDATORY_OWNER_AND_PLACE_ON_START] =
                                legacyPrefs.getBoolean("OwnerAndPlaceNecessary", Data.Defaults.isConfirmSubjectEnabled)

                            // Keys not set above, such as the change-place-forbidden, organization
                            // and employee flags, stay absent after migration.
                            return mutablePrefs.toPreferences()
                        }

                        override suspend fun cleanUp() {
                            // Nothing to clean up
                        }
                    })
                },
            )
}
