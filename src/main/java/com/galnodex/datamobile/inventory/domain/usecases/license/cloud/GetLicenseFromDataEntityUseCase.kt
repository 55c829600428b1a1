/*
 * Turns LicenseData into a License for the app. Data without the inventory flag is refused before
 * anything is built. NFR data becomes a full NFR licence, and other data becomes an available
 * licence with INVENT as a module, plus RFID when the data has that flag. Both builders get the
 * same expiry dates, duplicate flag, subscription and offline-mode types, and the caller's source
 * and local-file flag.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseData
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseSource

/**
 * Builds the [License] that [LicenseData] states. A licence without the inventory module is not a
 * licence for this app and is refused (BadLicenseData). An NFR licence gets every module.
 */
class GetLicenseFromDataEntityUseCase : UseCase<License, GetLicenseFromDataEntityUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, License> {
        val data = params.licenseData
        // This check runs first, so data without the inventory flag never reaches either builder,
        // even when it is marked NFR.
        if (!data.hasInvent) return Failure.License.Cloud.BadLicenseData.toLeft()

        val license = if (data.isNfr) {
            License.getFullNFR(
                variant = data.licenseVariant,
                source = params.source,
                licenseExpiredAt = data.licenseExpiredAt,
                supportExpiredAt = data.supportExpiredAt,
                offlineExpiredAt = data.offlineUntil,
                isDuplicated = data.isDuplicate,
                subscriptionType = data.subscriptionType,
                offlineModeType = data.offlineModeType,
                isDeterminedFromLocalLicenseFile = params.isDeterminedFromLocalLicenseFile,
            )
        } else {
            License.getAvailable(
                variant = data.licenseVariant,
                source = params.source,
                modules = buildList {
                    // INVENT can always be listed because hasInvent was checked above. For
                    // example, data with isRfid true gives [INVENT, RFID], and otherwise the list
                    // is just [INVENT].
                    add(LicenseModules.INVENT)
                    if (data.isRfid) add(LicenseModules.RFID)
                },
                isDuplicated = data.isDuplicate,
                subscriptionType = data.subscriptionType,
                offlineModeType = data.offlineModeType,
                licenseExpiredAt = data.licenseExpiredAt,
                supportExpiredAt = data.supportExpiredAt,
                offlineExpiredAt = data.offlineUntil,
                isDeterminedFromLocalLicenseFile = params.isDeterminedFromLocalLicenseFile,
            )
        }
        return license.toRight()
    }

    /**
     * The source and isDeterminedFromLocalLicenseFile come from the caller, not from the licence
     * data, and are copied into the licence as they are.
     */
    data class Params(
        val licenseData: LicenseData,
        val source: LicenseSource,
        val isDeterminedFromLocalLicenseFile: Boolean,
    )
}
