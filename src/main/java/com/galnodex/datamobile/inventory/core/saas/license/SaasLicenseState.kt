package com.galnodex.datamobile.inventory.core.saas.license

/**
 * Defaults are 0, so an instance built without arguments has licType 0 and every flag 0 (no), not
 * -1 (undefined).
 */
class SaasLicenseState(
    licType: Int = 0,
    isNfr: Int = 0,
    isOffline: Int = 0,
    isRfid: Int = 0
) {
    /**
     * Тип лицензии:
     *
     * -1 - не определено
     *
     * 1 - легал
     *
     * 2 - неповторный чек
     *
     * 3 - экзиз
     */
    var licType: Int = licType

    /**
     * Not For Real значение:
     *
     * -1 - не определено
     *
     * 0 - нет
     *
     * 1 - да
     */
    var isNfr: Int = isNfr

    /**
     * Оффлайн значение:
     *
     * -1 - не определено
     *
     * 0 - нет
     *
     * 1 - да
     */
    var isOffline: Int = isOffline

    /**
     * RFID значение:
     *
     * -1 - не определено
     *
     * 0 - нет
     *
     * 1 - да
     */
    var isRfid: Int = isRfid
}
