package com.galnodex.datamobile.inventory.core.app

import com.galnodex.datamobile.inventory.domain.enums.AppInstallSource

/**
 * Tells where the app was installed from.
 */
interface AppInstallSourceDetector {
    val source: AppInstallSource
}
