/*
 * Renders the license info block and, below it, an optional full-width button styled as negative
 * and outlined, which calls the supplied unbind callback. The button appears only when unbinding
 * is allowed and the work mode is not demo. Every input is fixed when the instance is built, so a
 * change in license state needs a new instance.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.license.LicenseInfo

/**
 * Карточка с информацией о лицензии и кнопкой "Отвязать cloud"
 * (не показывается в демо-режиме).
 */
internal class LicenseInfoCardContent(
    private val licenseWorkMode: LicenseWorkMode,
    private val isBanned: Boolean,
    private val license: License,
    private val isCanUnbindLicense: Boolean,
    private val onUnbindCloudLicense: () -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // This block is drawn in every case, whatever the flags say.
        LicenseInfo(
            licenseWorkMode = licenseWorkMode,
            isBanned = isBanned,
            license = license
        )
        // Both conditions must hold. For example, isCanUnbindLicense set to true in Demo mode
        // still shows no button.
        if (isCanUnbindLicense && licenseWorkMode != LicenseWorkMode.Demo) {
            // The button label is read from LocalResources during composition, so it follows that
            // composition local.
            AppButton(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                text = LocalResources.current.getString(R.string.action_cloud_unbind_license),
                style = AppTheme.style.button.negativeOutlined(),
                onClick = onUnbindCloudLicense
            )
        }
    }
}
