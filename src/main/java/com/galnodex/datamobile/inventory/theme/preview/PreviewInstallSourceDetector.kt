/*
 * Reports OTHER as the install source on every read, without running any detection.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.core.app.AppInstallSourceDetector
import com.galnodex.datamobile.inventory.domain.enums.AppInstallSource

internal class PreviewInstallSourceDetector : AppInstallSourceDetector {
    override val source: AppInstallSource
        get() = AppInstallSource.OTHER
}
