/*
 * Supplies LicenseMainInfo with sample values for a licensed install that has no device id and a
 * non-store install source, passing the caller's License through. Callbacks are this package's
 * empty lambdas, so any click does nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.domain.enums.AppInstallSource
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Unlike the two id variants, this passes deviceId as null and AppInstallSource.OTHER. Its
 * merchantId has 23 characters.
 */
internal class WithoutAccountAppCardContent(private val license: License) {

    /**
     * Needs a ColumnScope receiver, so a caller must invoke it inside a column, for example via
     * with().
     */
    @Composable
    fun ColumnScope.Content() {
        // canDeleteCloudUserAccount stays true while deviceId is null, so LicenseMainInfo receives
        // that combination.
        LicenseMainInfo(
            merchantId = "AQ61F9A157C0AEB7DAEB7DA",
            onCopyDeviceIdToClipboardClick = withoutAccountTextCallback,
            licenseWorkMode = LicenseWorkMode.License,
            license = license,
            deviceId = null,
            onExitCloudClick = withoutAccountNoOp1,
            onDeleteCloudClick = withoutAccountNoOp2,
            appInstallSource = AppInstallSource.OTHER,
            canDeleteCloudUserAccount = true,
        )
    }
}
