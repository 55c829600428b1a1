/*
 * Fills a card column with LicenseMainInfo for a licensed Google Play install, using fixed sample
 * ids. Only the License comes from the caller, and every callback is an empty lambda from this
 * package, so taps do nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.domain.enums.AppInstallSource
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * The License is the only value forwarded from outside; every other argument is fixed.
 */
internal class LongIdPreviewAppCardContent(private val license: License) {

    /**
     * This is a ColumnScope extension, so it runs only with a column receiver, which
     * LongIdPreviewCard supplies through with().
     */
    @Composable
    fun ColumnScope.Content() {
        // This merchantId has 37 characters, 13 more than the one in ShortIdPreviewAppCardContent.
        LicenseMainInfo(
            merchantId = "AQ61F9A157C0HFUUU%*UHFNUUJAEB7DAEB7DA",
            onCopyDeviceIdToClipboardClick = longIdPreviewTextCallback,
            licenseWorkMode = LicenseWorkMode.License,
            license = license,
            deviceId = "Hhhdfkjeru884ujfmiirk",
            onExitCloudClick = longIdPreviewNoOp1,
            onDeleteCloudClick = longIdPreviewNoOp2,
            appInstallSource = AppInstallSource.GOOGLE_PLAY,
            canDeleteCloudUserAccount = true,
        )
    }
}
