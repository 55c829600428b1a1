/*
 * Supplies LicenseMainInfo with screen and license data and connects its three click callbacks to
 * one shared LicenseActionHandler. Copying the device id, leaving cloud and deleting the cloud
 * account each go through a small callable class that sends a fixed action. The handler then
 * decides what follows.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.theme.LocalAppInstallSourceDetector
import com.galnodex.datamobile.inventory.ui.presentation.license.LicenseMainInfo
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseActionHandler

/**
 * Содержимое карточки — [LicenseMainInfo] с данными лицензии и действиями
 * (копирование deviceId, выход из cloud, удаление cloud-аккаунта).
 */
internal class LicenseMainInfoContent(
    private val screenState: LicenseScreenState,
    private val licenseWorkMode: LicenseWorkMode,
    private val license: License,
    private val merchantId: String?,
    private val canDeleteCloudUserAccount: Boolean,
    private val actionHandler: LicenseActionHandler
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A null deviceId is shown as an empty string. The install source comes from
        // LocalAppInstallSourceDetector during composition, and new callback objects are created
        // on each recomposition.
        LicenseMainInfo(
            deviceId = screenState.deviceId.orEmpty(),
            licenseWorkMode = licenseWorkMode,
            license = license,
            merchantId = merchantId,
            appInstallSource = LocalAppInstallSourceDetector.current.source,
            onCopyDeviceIdToClipboardClick = LicenseCopyDeviceIdLambda(actionHandler),
            onExitCloudClick = ShowConfirmExitFromCloudLambda(actionHandler),
            onDeleteCloudClick = ShowConfirmDeleteCloudUserAccountLambda(actionHandler),
            canDeleteCloudUserAccount = canDeleteCloudUserAccount
        )
    }
}
