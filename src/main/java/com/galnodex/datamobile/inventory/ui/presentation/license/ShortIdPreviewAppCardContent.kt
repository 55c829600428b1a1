/*
 * Feeds LicenseMainInfo fixed sample values plus the caller's License, for a license-mode Google
 * Play install that may delete its cloud account. Every callback is an empty lambda from this
 * package, so clicks change nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.domain.enums.AppInstallSource
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Same arguments as LongIdPreviewAppCardContent except merchantId, which has 24 characters, so only
 * the id length differs.
 */
internal class ShortIdPreviewAppCardContent(private val license: License) {

    /**
     * Needs a ColumnScope receiver, which ShortIdPreviewCard provides inside AppCardBox through
     * with().
     */
    @Composable
    fun ColumnScope.Content() {
        // deviceId is a non-null string here, unlike WithoutAccountAppCardContent, which passes
        // null.
        LicenseMainInfo(
            merchantId = "AQ61F9A157C0HFUUU%*UHFNU",
            onCopyDeviceIdToClipboardClick = shortIdPreviewTextCallback,
            licenseWorkMode = LicenseWorkMode.License,
            license = license,
            deviceId = "Hhhdfkjeru884ujfmiirk",
            onExitCloudClick = shortIdPreviewNoOp1,
            onDeleteCloudClick = shortIdPreviewNoOp2,
            appInstallSource = AppInstallSource.GOOGLE_PLAY,
            canDeleteCloudUserAccount = true,
        )
    }
}
