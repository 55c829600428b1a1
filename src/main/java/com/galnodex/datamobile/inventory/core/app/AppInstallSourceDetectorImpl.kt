/*
 * Finds which package installed this app and maps it to an AppInstallSource, asking the package
 * manager again on every read of source.
 */
package com.galnodex.datamobile.inventory.core.app

import android.app.Application
import android.os.Build
import com.galnodex.datamobile.inventory.domain.enums.AppInstallSource

class AppInstallSourceDetectorImpl(private val application: Application) : AppInstallSourceDetector {

    override val source: AppInstallSource
        get() = AppInstallSource.getByPackageName(installerPackageName())

    private fun installerPackageName(): String? {
        val packageManager = application.packageManager
        val packageName = application.packageName
        // API 30 and later use getInstallSourceInfo, older systems the deprecated
        // getInstallerPackageName; both may give null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getInstallerPackageName(packageName)
        }
    }
}
