/*
 * Shows one subject inventory document in Compose. onCreate reads the document id from the intent
 * and closes the activity if it is missing; otherwise it sets content that provides the activity's
 * services as composition locals to every screen below. These include the navigator and the
 * document event bus injected here. Inside the theme and a Koin context, InventSubjectDocScreen is
 * drawn for that id.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import com.galnodex.component.theme.LocalKeyCodes
import com.galnodex.component.theme.LocalKeyEventBus
import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEventBus
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.theme.DmInventTheme
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalAppBackPressedBus
import com.galnodex.datamobile.inventory.theme.LocalAppInstallSourceDetector
import com.galnodex.datamobile.inventory.theme.LocalFailureHandler
import com.galnodex.datamobile.inventory.theme.LocalHardwareManager
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalLicenseProvider
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalSessionProvider
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.ui.base.BaseActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreen
import org.koin.android.ext.android.inject
import org.koin.compose.KoinContext

/**
 * Hosts one open subject inventory document, named by [DOC_ID_EXTRA]. It is started by the
 * documents list for a result: an unloaded document returns its id under
 * [com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocResultKey.Unloaded].
 */
class InventSubjectDocActivity : BaseActivity() {

    // Its own navigator: the document's navigation stays inside this activity.
    private val navigator: Navigator by inject()

    // One bus for the document: its nested screens hear that a log was written or cancelled.
    private val docEventBus: InventSubjectDocEventBus by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra gives null when the extra was not put. With no id there is nothing to
        // open, so the activity finishes, and the return keeps setContent from running.
        val docId = intent.getStringExtra(DOC_ID_EXTRA)
        if (docId == null) {
            finish()
            return
        }
        // Apart from the navigator and docEventBus, these values are not declared in this class,
        // so they come from BaseActivity. Any screen under this content reads them from the locals
        // rather than from the activity.
        setContent {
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
                LocalInventSubjectDocEventBus provides docEventBus,
            ) {
                // KoinContext sits inside the theme, so the document screen and its children can
                // resolve Koin dependencies during composition.
                DmInventTheme {
                    KoinContext { InventSubjectDocScreen(docId = docId) }
                }
            }
        }
    }

    companion object {
        /**
         * This is the intent extra key that onCreate reads the id from. A caller must put the id
         * under this same key, or the activity closes at once.
         */
        const val DOC_ID_EXTRA = "doc_id"
    }
}
