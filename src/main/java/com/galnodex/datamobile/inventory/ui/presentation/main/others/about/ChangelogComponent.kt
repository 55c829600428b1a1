/*
 * Reads the bundled changelog HTML from the app assets as UTF-8 text on the IO dispatcher and
 * hands it back wrapped in a Result. A missing asset or a read error becomes a failed Result
 * rather than a thrown exception.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others.about

import android.content.Context
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangelogComponent(
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
) : ScreenComponent(context, settingsManager, soundManager) {

    /**
     * Asynchronously load changelog data.
     */
    suspend fun loadChangelog() : Result<String> = withContext(Dispatchers.IO) {
        return@withContext kotlin.runCatching {
            // The path resolves to "app/changelog/html/changelog.html" inside the assets folder.
            val reader = context.assets.open("$CHANGELOG_ASSET_URL/changelog.html").reader(
                charset = StandardCharsets.UTF_8
            )
            // use closes the reader and its asset stream even when readText throws.
            reader.use { it.readText() }
        }
    }
}
