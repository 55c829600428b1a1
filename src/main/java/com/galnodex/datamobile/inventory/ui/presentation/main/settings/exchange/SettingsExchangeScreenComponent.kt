/*
 * Helper for the exchange settings screen that starts Yandex Disk sign-in. It builds an OAuth
 * authorization address from the client id and hands it to the inherited startActivity as a view
 * intent.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent

/**
 * Компонент с база-логикой только для текущего экрана
 * Он доступен только в представлении
 *
 */

class SettingsExchangeScreenComponent(
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager
) : ScreenComponent(context, settingsManager, soundManager) {

    /**
     * Interpolated into the authorize URL as the client_id query parameter.
     */
    private val clientId = "YOUR_YANDEX_CLIENT_ID"

    fun startYandexDiskAuthorization() {
        // response_type=token asks the OAuth server to return an access token directly, with no
        // separate code-exchange step.
        val openUrlIntent =
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://oauth.yandex.ru/authorize?response_type=token&client_id=$clientId"
                )
            )
        // Nothing here waits for a result after starting the intent.
        startActivity(openUrlIntent)
    }
}
