/*
 * Holds small composables for the current-licence screen and its previews. Two 16 dp icons with 4
 * dp padding go inside round buttons. Preview contents render LicenseInfo with a full or an empty
 * licence. Three wrappers place an account card content's Content() inside a Column.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseOfflineModeType
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseSubscriptionType
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/** Icon of the round "delete cloud account" button. */
@Composable
internal fun deleteIconContent() {
    // The null contentDescription leaves this icon out of accessibility output, unlike the copy
    // icon.
    Image(
        painter = painterResource(R.drawable.icon_delete),
        contentDescription = null,
        modifier = Modifier.padding(4.dp).size(16.dp)
    )
}

/** Icon of the round "copy device ID" button. */
@Composable
internal fun copyIconContent() {
    // The description is read from LocalResources, so the icon needs a provided ResourcesProvider,
    // as MainActivity supplies.
    Image(
        painter = painterResource(R.drawable.icon_copy),
        contentDescription = LocalResources.current.getString(R.string.action_copy_device_id),
        modifier = Modifier.padding(4.dp).size(16.dp)
    )
}

/** Preview: a full licence with every module. */
@Composable
internal fun fullLicenseContent() {
    // The licence is built with every LicenseModules entry, a cloud subscription and file source,
    // and is neither demo, NFR nor duplicated.
    LicenseInfo(
        licenseWorkMode = LicenseWorkMode.License,
        isBanned = false,
        license = License.getAvailable(
            variant = LicenseVariant.Cloud,
            source = LicenseSource.File,
            modules = LicenseModules.entries,
            isMobile = true,
            isNFR = false,
            isDuplicated = false,
            isDemo = false,
            subscriptionType = LicenseSubscriptionType.Cloud,
            offlineModeType = LicenseOfflineModeType.USER
        )
    )
}

/** Preview: no licence. */
@Composable
internal fun noneLicenseContent() {
    // License.getNone() gives the empty licence, so the preview shows the no-licence state.
    LicenseInfo(licenseWorkMode = LicenseWorkMode.License, isBanned = false, license = License.getNone())
}

/**
 * with(...) brings the card content object into scope, so its Content() runs inside the Column;
 * the two functions below do the same with other card contents.
 */
@Composable
internal fun longIdCloudAccountContent(license: License) {
    Column { with(LongIdPreviewAppCardContent(license)) { Content() } }
}

@Composable
internal fun shortIdCloudAccountContent(license: License) {
    Column { with(ShortIdPreviewAppCardContent(license)) { Content() } }
}

@Composable
internal fun withoutAccountContent(license: License) {
    Column { with(WithoutAccountAppCardContent(license)) { Content() } }
}
