/*
 * Hosts the welcome pages in their own activity. The services the base activity holds, together
 * with an injected Navigator, are exposed to the Compose tree as composition locals. WelcomeScreen
 * and its handlers read them from there instead of taking them as parameters. The tree is built
 * once in onCreate inside the app theme and the Koin context.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import com.galnodex.component.theme.LocalKeyCodes
import com.galnodex.component.theme.LocalKeyEventBus
import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.theme.DmInventTheme
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalAppBackPressedBus
import com.galnodex.datamobile.inventory.theme.LocalAppInstallSourceDetector
import com.galnodex.datamobile.inventory.theme.LocalFailureHandler
import com.galnodex.datamobile.inventory.theme.LocalHardwareManager
import com.galnodex.datamobile.inventory.theme.LocalLicenseProvider
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalSessionProvider
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.ui.base.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.compose.KoinContext

/**
 * Hosts the welcome pages shown on the first launch. Scans are on: a scanned code is taken as
 * the cloud PIN code.
 */
class WelcomePageActivity : BaseActivity() {

    /**
     * The welcome pages run with this base activity flag set to false.
     */
    override var canUseRfid: Boolean = false

    /** The scaffold of the pages reads it; nothing navigates inside this activity. */
    private val navigator: Navigator by inject()

    /**
     * super.onCreate runs before setContent, as the Android activity lifecycle requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Each base activity service is bound to its composition local. Anything below reads
            // it with the local's current value. A local left out of this list falls back to that
            // local's default, so a new local that the screens read has to be added here.
            CompositionLocalProvider(
                LocalActivity provides this,
                LocalActivityEventBus provides activityEventBus,
                LocalAppBackPressedBus provides backPressedBus,
                LocalFailureHandler provides failureHandler,
                LocalHardwareManager provides hardwareManager,
                LocalKeyCodes provides actionKeyCodes,
                LocalLicenseProvider provides licenseProvider,
                LocalNavigator provides navigator,
                LocalNotificationBus provides notificationBus,
                LocalSessionProvider provides sessionProvider,
                LocalSettingsManager provides settingsManager,
                LocalSoundManager provides soundManager,
                LocalResources provides resourcesProvider,
                LocalAppInstallSourceDetector provides installSourceDetector,
                LocalKeyEventBus provides keyEventBus,
            ) {
                // The theme sits inside the providers, so theme code can read the same locals as
                // the screen.
                DmInventTheme {
                    // The Koin that App started last (App stops it on terminate).
                    KoinContext { WelcomeScreen() }
                }
            }
        }
    }
}
