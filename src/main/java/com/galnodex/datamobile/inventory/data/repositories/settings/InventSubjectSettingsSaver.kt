/*
 * Declares suspend writes for fixed-asset inventory settings: how employee, owner and place
 * changes are handled, several on/off flags and the search type.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeEmployeeType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeOwnerType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangePlaceType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectSearchType

/**
 * Сохранение настроек инвентаризации основных средств.
 */
interface InventSubjectSettingsSaver {
    suspend fun saveChangeEmployeeType(value: InventSubjectChangeEmployeeType)
    suspend fun saveChangeOwnerType(value: InventSubjectChangeOwnerType)
    suspend fun saveChangePlaceType(value: InventSubjectChangePlaceType)
    /**
     * A boolean flag of its own, stored apart from the place change type above.
     */
    suspend fun saveChangePlaceForbidden(value: Boolean)
    suspend fun saveAllowQtySubject(value: Boolean)
    suspend fun saveConfirmSubjectEnabled(value: Boolean)
    suspend fun saveMandatoryOrganizationOnStart(value: Boolean)
    suspend fun saveMandatoryOwnerAndPlaceOnStart(value: Boolean)
    /**
     * Same name as InventArticleSettingsSaver.saveSearchType but with a different parameter type,
     * so a class implementing both savers would hold two overloads.
     */
    suspend fun saveSearchType(value: InventSubjectSearchType)
    suspend fun saveAllowEmployees(value: Boolean)
    suspend fun saveUseOrganizations(value: Boolean)
}
