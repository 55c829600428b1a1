package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.domain.enums.AppInstallSource
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Same arguments as LongIdPreviewAppCardContent except clientId, which has 24 characters, so only
 * the id length differs.
 */
internal class ShortIdPreviewAppCardContent(private val license: License) {

    @Composable
    fun ColumnScope.Content() {
        LicenseMainInfo(
            clientId = "AQ61F9A157C0HFUUU%*UHFNU",
            onChangeWorkModeClick = shortIdPreviewTextCallback,
            workMode = LicenseWorkMode.License,
            license = license,
            deviceId = "Hhhdfkjeru884ujfmiirk",
            onCopyClientIdClick = shortIdPreviewNoOp1,
            onCopyDeviceIdClick = shortIdPreviewNoOp2,
            appInstallSource = AppInstallSource.GOOGLE_PLAY,
            isAppLicensed = true,
        )
    }
}
