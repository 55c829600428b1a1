package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeEmployeeType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeOwnerType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangePlaceType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectSearchType

/**
 * Настройки режима инвентаризации.
 *
 * @param changeOwnerType Доступность смены владельца в текущем режиме.
 * @param changePlaceType Доступность смены места хранения в текущем режиме.
 * @param changeEmployeeType Доступность смены сотрудника в текущем режиме.
 * @param isChangePlaceForbidden Запрет смены места хранения.
 * @param isMandatoryOrganizationOnStart Обязательность выбора организации при старте.
 * @param isMandatoryOwnerAndPlaceOnStart Обязательность выбора владельца и места хранения при старте.
 * @param searchType Тип поиска объекта.
 * @param isConfirmSubjectEnabled Требуется ли подтверждение объекта.
 * @param isManualApplySubject Требуется ли ручное применение найденного объекта.
 * @param isAllowEmployees Учитывать сотрудников в этом режиме.
 * @param isUseOrganizations Учитывать организации в этом режиме.
 */
data class InventSubjectSettingsEntity(
    var changeOwnerType: InventSubjectChangeOwnerType,
    var changePlaceType: InventSubjectChangePlaceType,
    var changeEmployeeType: InventSubjectChangeEmployeeType,
    var isChangePlaceForbidden: Boolean,
    var isMandatoryOrganizationOnStart: Boolean,
    var isMandatoryOwnerAndPlaceOnStart: Boolean,
    var searchType: InventSubjectSearchType,
    var isConfirmSubjectEnabled: Boolean,
    var isManualApplySubject: Boolean,
    var isAllowEmployees: Boolean,
    var isUseOrganizations: Boolean,
)
