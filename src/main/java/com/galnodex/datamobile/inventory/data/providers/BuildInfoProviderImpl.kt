/*
 * Reads build facts from the package manager and the platform Build class.
 */
package com.galnodex.datamobile.inventory.data.providers

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

/** The app's values come from its installed package: version, and the debuggable flag. */
class BuildInfoProviderImpl(private val context: Context) : BuildInfoProvider {

    /**
     * Loaded once, on the first read of a version value.
     */
    private val packageInfo by lazy { context.packageManager.getPackageInfo(context.packageName, 0) }

    /**
     * Kotlin reads the mask test as (flags and FLAG_DEBUGGABLE) != 0.
     */
    override val isDebug: Boolean
        get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override val isUseCloudLogging: Boolean
        get() = isDebug

    override val appVersionName: String
        get() = packageInfo.versionName ?: ""

    /**
     * The Long code is cut to Int, keeping only its low 32 bits.
     */
    override val appVersionCode: Int
        get() = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()

    override val androidVersionName: String
        get() = Build.VERSION.RELEASE ?: ""

    override val androidVersionCode: Int
        get() = Build.VERSION.SDK_INT
}
