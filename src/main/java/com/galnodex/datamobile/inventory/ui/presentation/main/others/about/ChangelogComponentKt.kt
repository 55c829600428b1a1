/*
 * Holds the changelog asset folder and a composable that creates one ChangelogComponent, taking
 * its context and managers from composition locals unless callers pass them.
 */
@file:JvmName("ChangelogComponentKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.others.about

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager

/**
 * This is an asset-relative folder, not a web address; loadChangelog appends "/changelog.html" to
 * it.
 */
const val CHANGELOG_ASSET_URL = "app/changelog/html"

@Composable
fun rememberChangelogComponent(
    context: Context = LocalContext.current,
    settingsManager: SettingsManager = LocalSettingsManager.current,
    soundManager: SoundManager = LocalSoundManager.current,
) = remember {
    // remember has no keys, so this instance lives across recompositions, and later changes to the
    // arguments are ignored.
    ChangelogComponent(
        context = context,
        settingsManager = settingsManager,
        soundManager = soundManager,
    )
}
