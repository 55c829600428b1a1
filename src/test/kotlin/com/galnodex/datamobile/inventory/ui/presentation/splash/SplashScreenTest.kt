package com.galnodex.datamobile.inventory.ui.presentation.splash

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A1–A3: the launcher screen with its permissions granted initialises the app and goes on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SplashScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstLaunchGoesFromTheSplashToTheWelcomePages() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(*RequirePermissions.permissions.toTypedArray())

        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            var next: String? = null
            rule.waitUntil(20_000) {
                scenario.onActivity { next = shadowOf(it).peekNextStartedActivity()?.component?.className }
                next != null
            }
            assertEquals(WelcomePageActivity::class.java.name, next)
        }
    }
}
