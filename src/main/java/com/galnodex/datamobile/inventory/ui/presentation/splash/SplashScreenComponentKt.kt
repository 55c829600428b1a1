/*
 * Builds a SplashScreenComponent for use in a composable and keeps it across recompositions. The
 * caller must supply the permission launcher and state. The context and both managers default to
 * the values current in the composition (LocalContext, LocalSettingsManager, LocalSoundManager),
 * so callers usually pass only the first two arguments.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
@file:JvmName("SplashScreenComponentKt")

package com.galnodex.datamobile.inventory.ui.presentation.splash

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.MultiplePermissionsState
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager

@Composable
fun rememberSplashScreenComponent(
    multiplePermissionResultLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    permissionsState: MultiplePermissionsState,
    context: Context = LocalContext.current,
    settingsManager: SettingsManager = LocalSettingsManager.current,
    soundManager: SoundManager = LocalSoundManager.current
): SplashScreenComponent {
    // remember has no keys, so the component is built on first composition and reused afterwards.
    // If a later recomposition passes a different launcher, permissions state, context or manager,
    // that argument is ignored.
    return remember {
        SplashScreenComponent(
            multiplePermissionResultLauncher,
            permissionsState,
            context,
            settingsManager,
            soundManager
        )
    }
}
