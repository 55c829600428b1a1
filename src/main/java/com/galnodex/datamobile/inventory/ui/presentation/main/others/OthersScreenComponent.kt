/*
 * Gives the Others screen one Android-side operation, opening a URI in whichever app answers a
 * view intent. It adds this on top of what ScreenComponent gets from the context, settings and
 * sound managers. rememberOthersScreenComponent builds it once per composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent

/** Android work of the Others screen: opening a link of the about sheet in another app. */
class OthersScreenComponent(
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
) : ScreenComponent(context, settingsManager, soundManager) {

    fun openUri(uri: String) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, and the component holds only a plain Context.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * With no key on remember, a later change of context or managers does not rebuild the component.
 */
@Composable
fun rememberOthersScreenComponent(
    context: Context,
    soundManager: SoundManager,
    settingsManager: SettingsManager = LocalSettingsManager.current,
): OthersScreenComponent = remember { OthersScreenComponent(context, settingsManager, soundManager) }
