/*
 * Answers the camera question by asking the application's package manager for any camera feature
 * on each read.
 */
package com.galnodex.datamobile.inventory.data.providers

import android.app.Application
import android.content.pm.PackageManager

class SystemServiceProviderImpl(private val application: Application) : SystemServiceProvider {
    override val hasCamera: Boolean
        get() = application.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
