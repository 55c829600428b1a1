/*
 * Builds the permission list, whose contents depend on the Android SDK level the app is running
 * on.
 */
package com.galnodex.datamobile.inventory.ui.presentation.splash

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build

@SuppressLint("InlinedApi")
object RequirePermissions {
    val permissions = buildList {
        add(Manifest.permission.CAMERA)
        // BLUETOOTH_CONNECT is added only on Android 12 (S) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        // Storage permissions are added only below Android 13, so an API 33 device gets three
        // entries.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        add(Manifest.permission.READ_PHONE_STATE)
    }
}
