/*
 * Turns permission names into localized titles and creates the remembered splash state. The titles
 * come from a ResourcesProvider rather than a Context, so stringValue can run outside composition.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
@file:JvmName("SplashScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.splash

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.accompanist.permissions.PermissionState
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * Matches on the raw permission string and returns the resource title for five known permissions.
 * Every other permission yields null, so callers building a list of titles must drop or handle
 * nulls.
 */
fun PermissionState.stringValue(resourcesProvider: ResourcesProvider): String? {
    return when (permission) {
        Manifest.permission.CAMERA -> resourcesProvider.getString(R.string.title_runtime_permissions_camera)
        Manifest.permission.READ_EXTERNAL_STORAGE -> resourcesProvider.getString(R.string.title_runtime_permissions_read_storage)
        Manifest.permission.WRITE_EXTERNAL_STORAGE -> resourcesProvider.getString(R.string.title_runtime_permissions_write_storage)
        Manifest.permission.READ_PHONE_STATE -> resourcesProvider.getString(R.string.title_runtime_permissions_phone_state)
        Manifest.permission.BLUETOOTH_CONNECT -> resourcesProvider.getString(R.string.title_runtime_permissions_bluetooth_connect)
        else -> null
    }
}

@Composable
fun rememberSplashScreenState(resourcesProvider: ResourcesProvider): SplashScreenState {
    // Without keys, the first SplashStateImpl is kept for the life of the composition, even if a
    // different resourcesProvider is passed later.
    return remember { SplashStateImpl(resourcesProvider) }
}
