/*
 * Renders a license status block with Jetpack Compose, built from two public composables.
 * LicenseMainInfo shows the device id with optional copy and delete buttons, an install-source
 * caption and, under set conditions, a cloud account row with an optional logout button.
 * LicenseInfo shows a header chip for the license type. For an available, non-demo license it then
 * adds two wrapping rows of chips: the lifetime or cloud kind, modules, warning flags and support
 * and offline expiry. Private chip helpers map an expire state and a nullable Long date, formatted
 * as "dd.MM.yy", to chip text and a positive or negative style. Every text comes from
 * LocalResources.current.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.chip.ChipSize
import com.galnodex.component.ui.element.text.HintSmallText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.AppInstallSource
import com.galnodex.datamobile.inventory.extensions.toMaskString
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseExpireState
import com.galnodex.datamobile.inventory.licensing.LicenseOfflineModeType
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseSubscriptionType
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.licensing.OfflineExpireState
import com.galnodex.datamobile.inventory.licensing.SupportExpireState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview

/**
 * Each nullable callback is handled on its own. A null copy callback removes the copy button. A
 * null exit callback removes the logout button. A null delete callback still shows the delete
 * button when canDeleteCloudUserAccount is true, but its click does nothing. A null deviceId is
 * shown as an empty string.
 */
@Composable
fun LicenseMainInfo(
    modifier: Modifier = Modifier,
    deviceId: String?,
    licenseWorkMode: LicenseWorkMode,
    license: License,
    merchantId: String?,
    appInstallSource: AppInstallSource,
    onCopyDeviceIdToClipboardClick: ((deviceId: String) -> Unit)?,
    onExitCloudClick: (() -> Unit)?,
    onDeleteCloudClick: (() -> Unit)?,
    canDeleteCloudUserAccount: Boolean,
) {
    val resources = LocalResources.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The device id view gets weight(1f), so it takes the width the delete button leaves and
        // the button sits at the end of the row.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            DeviceIdView(
                modifier = modifier.weight(1f),
                deviceId = deviceId.orEmpty(),
                onClickCopy = onCopyDeviceIdToClipboardClick
            )
            // Inside a Row this resolves to the RowScope overload, so toggling the flag animates
            // the button in and out horizontally instead of making it jump.
            AnimatedVisibility(visible = canDeleteCloudUserAccount) {
                // RoundedCornerShape(100) means 100 percent corners, which gives a circle.
                // Clipping comes before background, so the error color fills only the 24dp circle.
                IconButton(
                    onClick = { onDeleteCloudClick?.invoke() },
                    modifier = modifier
                        .clip(RoundedCornerShape(100))
                        .size(24.dp)
                        .defaultMinSize(24.dp, 24.dp)
                        .background(MaterialTheme.colors.error),
                    content = { deleteIconContent() }
                )
            }
        }

        // OTHER is treated as having nothing to show; every other install source gets a caption
        // with its localized name.
        if (appInstallSource != AppInstallSource.OTHER) {
            HintSmallText(
                text = appInstallSource.stringValue(resources),
                color = AppTheme.colors.caption,
                style = AppTheme.typography.h5
            )
        }
        // The card needs all three conditions: a Cloud variant, a non-empty merchantId and a
        // non-demo work mode. For example, a Cloud license with merchantId "" shows no card. The
        // isNullOrEmpty check also lets merchantId be passed as a non-null String.
        if (license.variant == LicenseVariant.Cloud && !merchantId.isNullOrEmpty() &&
            licenseWorkMode != LicenseWorkMode.Demo
        ) {
            Spacer(Modifier.height(12.dp))
            CloudAccountCard(
                merchantId = merchantId,
                onExitCloudClick = onExitCloudClick
            )
        }
    }
}

/**
 * Lays out a row with a user avatar, the account title and, if a callback is given, a logout
 * button.
 */
@Composable
private fun CloudAccountCard(
    merchantId: String,
    onExitCloudClick: (() -> Unit)? = null
) {
    val resources = LocalResources.current
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The 36dp circle with 8dp image padding leaves a 20dp icon.
        Box(
            modifier = Modifier
                .background(AppTheme.colors.relief.variant, CircleShape)
                .size(36.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_user),
                contentDescription = resources.getString(R.string.action_show_user_info),
                modifier = Modifier.padding(8.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.relief.primary)
            )
        }
        // merchantId is inserted into the resource's format placeholder. weight(1f) gives the
        // title the space between the avatar and the logout button, so a long id wraps to two
        // lines and then ends with an ellipsis.
        TitleText(
            text = resources.getString(R.string.title_license_cloud_account).format(merchantId),
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .weight(1f),
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = 2,
        )

        // The null check smart-casts the callback for clickable. The whole circle is the touch
        // target, which is why the inner image has no content description.
        if (onExitCloudClick != null) {
            Box(
                modifier = Modifier
                    .background(
                        AppTheme.colors.negativeBackground,
                        CircleShape
                    )
                    .size(36.dp)
                    .clickable(onClick = onExitCloudClick),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_logout),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.error)
                )
            }
        }
    }
}

/**
 * A header row pairs a title with a single state chip. The detail rows appear only when the
 * license is available and the work mode is not Demo.
 */
@Composable
fun LicenseInfo(
    modifier: Modifier = Modifier,
    licenseWorkMode: LicenseWorkMode,
    isBanned: Boolean,
    license: License
) {
    val resources = LocalResources.current
    // Keyed on supportExpiredAt, the support state is recomputed only when that timestamp changes.
    // It is reused for both the lifetime chip color and the support chip.
    val supportExpireState = remember(license.supportExpiredAt) {
        license.supportExpireState()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TitleText(
                text = resources.getString(R.string.title_license_type),
                modifier = Modifier.weight(1f)
            )
            // Branch order matters. Demo is checked first, so a demo license shows the work-mode
            // chip even when it is not available. Only after that does an unavailable license get
            // the negative "none" chip.
            when {
                licenseWorkMode == LicenseWorkMode.Demo -> {
                    AppChip(
                        text = licenseWorkMode.stringValue(resources),
                        style = AppTheme.style.chip.relief(
                            size = ChipSize.SMALL
                        )
                    )
                }

                !license.isAvailable() ->
                    AppChip(
                        text = resources.getString(R.string.state_license_type_none),
                        style = AppTheme.style.chip.negative(
                            size = ChipSize.SMALL
                        )
                    )

                else -> {
                    // An offline cloud license is never treated as NFR here, so its chip text
                    // follows the expire state instead of the no-end-date text.
                    LicenseExpiredAtChip(
                        state = license.licenseExpireState(),
                        expiredAt = license.licenseExpiredAt,
                        isNFR = if (license.isOfflineCloud()) false else license.isNFR()
                    )
                }
            }
        }
        if (license.isAvailable() && licenseWorkMode != LicenseWorkMode.Demo) {
            FlowRow(
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                mainAxisSize = SizeMode.Expand,
                mainAxisAlignment = MainAxisAlignment.Start,
                mainAxisSpacing = 8.dp,
                crossAxisSpacing = 8.dp,
            ) {
                // The mapping to display strings reruns only when the modules list changes, not on
                // every recomposition.
                val modules = remember(license.modules) {
                    license.modules.map { it.stringValue() }
                }
                // A lifetime chip is green only when support is OK, so EXPIRED and UNKNOWN support
                // both make it red. Otherwise a cloud chip is shown, always green.
                if (license.isAnyLifetime()) {
                    AppChip(
                        text = resources.getString(R.string.title_license_lifetime),
                        style = if (supportExpireState == SupportExpireState.OK) {
                            AppTheme.style.chip.positive(ChipSize.SMALL)
                        } else {
                            AppTheme.style.chip.negative(ChipSize.SMALL)
                        }
                    )
                } else {
                    AppChip(
                        text = resources.getString(R.string.title_license_cloud),
                        style = AppTheme.style.chip.positive(ChipSize.SMALL)
                    )
                }
                // Module chips follow the kind chip in list order, in the neutral default style.
                for (module in modules) {
                    AppChip(
                        text = module,
                        style = AppTheme.style.chip.default(ChipSize.SMALL)
                    )
                }
            }

            // The second row holds only warnings and dates. Each chip is added by its own check,
            // so any combination can appear, including none.
            FlowRow(
                modifier = Modifier
                    .padding(top = 4.dp),
                mainAxisSize = SizeMode.Expand,
                mainAxisAlignment = MainAxisAlignment.Start,
                mainAxisSpacing = 8.dp,
                crossAxisSpacing = 8.dp,
            ) {
                if (license.isNFR()) {
                    AppChip(
                        modifier = Modifier.padding(bottom = 2.dp),
                        text = resources.getString(R.string.state_license_type_nfr),
                        style = AppTheme.style.chip.negative()
                    )
                }
                if (license.isDuplicate()) {
                    AppChip(
                        modifier = Modifier.padding(bottom = 2.dp),
                        text = resources.getString(R.string.state_license_is_duplicate),
                        style = AppTheme.style.chip.negative()
                    )
                }

                if (isBanned) {
                    AppChip(
                        modifier = Modifier.padding(bottom = 2.dp),
                        text = resources.getString(R.string.state_license_is_banned),
                        style = AppTheme.style.chip.negative()
                    )
                }

                // UNKNOWN support state is filtered out here, so SupportExpiredAtChip's UNKNOWN
                // branch is never reached from this call.
                if (supportExpireState != SupportExpireState.UNKNOWN) {
                    SupportExpiredAtChip(
                        modifier = Modifier.padding(bottom = 2.dp),
                        state = supportExpireState,
                        expiredAt = license.supportExpiredAt
                    )
                }

                // The offline chip needs an offline cloud license in USER mode and a non-null
                // offlineExpiredAt. If the date is null, nothing is drawn.
                val offlineMode = license.offlineModeType
                if (license.isOfflineCloud() && offlineMode == LicenseOfflineModeType.USER) {
                    license.offlineExpiredAt?.let {
                        OfflineExpiredAtChip(
                            state = license.offlineExpireState(),
                            expiredAt = it
                        )
                    }
                }
            }
        }
    }
}

/**
 * weight(1f, fill = false) lets the text shrink to its content, so the copy button sits right
 * after a short id but is not pushed out by a long one, which wraps to two lines.
 */
@Composable
private fun DeviceIdView(
    modifier: Modifier,
    deviceId: String,
    onClickCopy: ((deviceId: String) -> Unit)? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TitleText(
            text = deviceId,
            modifier = Modifier.weight(1f, fill = false),
            softWrap = true,
            maxLines = 2
        )
        // The button passes the displayed id back, which is the empty string when the caller's
        // deviceId was null.
        if (onClickCopy != null) {
            IconButton(
                onClick = {
                    onClickCopy.invoke(deviceId)
                },
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .clip(RoundedCornerShape(100))
                    .size(24.dp)
                    .defaultMinSize(24.dp, 24.dp)
                    .background(MaterialTheme.colors.secondary),
                content = { copyIconContent() }
            )
        }
    }
}

/**
 * A null date becomes an empty string inside the formatted text. Only EXPIRED gets the negative
 * style; every other state is shown as positive.
 */
@Composable
private fun OfflineExpiredAtChip(
    state: OfflineExpireState,
    expiredAt: Long?
) {
    val resources = LocalResources.current
    val expiredAtString = expiredAt?.toMaskString("dd.MM.yy")
    val text = resources.getString(
        R.string.title_license_offline_expired_at_date_end_with_data,
        expiredAtString ?: ""
    )
    val chipStyle = when (state) {
        OfflineExpireState.EXPIRED -> AppTheme.style.chip.negative()
        else -> AppTheme.style.chip.positive()
    }
    AppChip(text = text, style = chipStyle)
}

/**
 * NFR replaces only the text, not the color. For example, an NFR license whose state is EXPIRED
 * shows the no-end-date text in the negative style.
 */
@Composable
private fun LicenseExpiredAtChip(
    state: LicenseExpireState,
    expiredAt: Long?,
    isNFR: Boolean
) {
    val resources = LocalResources.current
    val text = when {
        isNFR -> {
            resources.getString(R.string.title_license_without_expire_at_date_end)
        }

        else -> {
            when (state) {
                LicenseExpireState.EXPIRED -> resources.getString(R.string.title_license_was_expired_by_date)
                LicenseExpireState.UNKNOWN -> resources.getString(R.string.title_license_without_expire_at_date_end)
                LicenseExpireState.OK -> {
                    // The whole formatted string is lowercased in this branch only. The other two
                    // texts keep their resource casing.
                    val dateEndString = expiredAt?.toMaskString("dd.MM.yy")
                    resources.getString(
                        R.string.title_license_expire_at_date_end_with_data,
                        dateEndString ?: ""
                    ).lowercase()
                }
            }
        }
    }
    // UNKNOWN is styled like OK here, unlike the support chip, where UNKNOWN is negative.
    val chipStyle = when (state) {
        LicenseExpireState.OK, LicenseExpireState.UNKNOWN -> AppTheme.style.chip.positive()
        LicenseExpireState.EXPIRED -> AppTheme.style.chip.negative()
    }
    AppChip(text = text, style = chipStyle)
}

/**
 * Builds the support chip, where only OK counts as positive. OK and EXPIRED share one formatted
 * date, which falls back to an empty string when expiredAt is null. UNKNOWN uses a fixed text, and
 * only the OK text is lowercased.
 */
@Composable
private fun SupportExpiredAtChip(
    modifier: Modifier,
    state: SupportExpireState,
    expiredAt: Long?
) {
    val resources = LocalResources.current
    val dateEndString = expiredAt?.toMaskString("dd.MM.yy") ?: ""
    val text = when (state) {
        SupportExpireState.OK ->
            resources.getString(R.string.title_support_date_end_with_data, dateEndString)
                .lowercase()

        SupportExpireState.EXPIRED ->
            resources.getString(R.string.title_support_was_expired_by_date, dateEndString)

        SupportExpireState.UNKNOWN -> resources.getString(R.string.title_support_expire_at_is_unknown)
    }
    val chipStyle = when (state) {
        SupportExpireState.OK -> AppTheme.style.chip.positive()
        SupportExpireState.UNKNOWN, SupportExpireState.EXPIRED -> AppTheme.style.chip.negative()
    }
    AppChip(modifier = modifier, text = text, style = chipStyle)
}

/**
 * Previews wrap their content in AppThemePreview, so the theme and LocalResources used above are
 * provided.
 */
@Composable
@Preview
private fun FullLicensePreview() = AppThemePreview { fullLicenseContent() }

@Composable
@Preview
private fun NoneLicensePreview() = AppThemePreview { noneLicenseContent() }

/**
 * This preview and the next build the same available Cloud license and differ only in the content
 * helper, for comparing a long and a short account id in the two-line title.
 */
@Composable
@Preview
private fun LicenseMainInfoWithCloudAccountLongIdPreview() {
    val cloudLicense = License.getAvailable(
        variant = LicenseVariant.Cloud,
        source = LicenseSource.File,
        modules = emptyList(),
        isMobile = true,
        isNFR = false,
        isDuplicated = false,
        isDemo = false,
        subscriptionType = LicenseSubscriptionType.Cloud,
        offlineModeType = LicenseOfflineModeType.USER
    )
    AppThemePreview {
        AppCard(
            content = { longIdCloudAccountContent(cloudLicense) }
        )
    }
}

@Composable
@Preview
private fun LicenseMainInfoWithCloudAccountShortIdPreview() {
    val cloudLicense = License.getAvailable(
        variant = LicenseVariant.Cloud,
        source = LicenseSource.File,
        modules = emptyList(),
        isMobile = true,
        isNFR = false,
        isDuplicated = false,
        isDemo = false,
        subscriptionType = LicenseSubscriptionType.Cloud,
        offlineModeType = LicenseOfflineModeType.USER
    )
    AppThemePreview{
        AppCard(
            content = { shortIdCloudAccountContent(cloudLicense) }
        )
    }
}

/**
 * Built with the LifetimeFile variant, a license like this fails the Cloud-variant check in
 * LicenseMainInfo, so no cloud account row would be shown for it.
 */
@Composable
@Preview
private fun LicenseMainInfoWithoutAccountPreview() {
    val cloudLicense = License.getAvailable(
        variant = LicenseVariant.LifetimeFile,
        source = LicenseSource.File,
        modules = emptyList(),
        isMobile = true,
        isNFR = false,
        isDuplicated = false,
        isDemo = false,
        subscriptionType = LicenseSubscriptionType.Lifetime,
        offlineModeType = LicenseOfflineModeType.USER
    )
    AppThemePreview {
        AppCard(
            content = { withoutAccountContent(cloudLicense) }
        )
    }
}
