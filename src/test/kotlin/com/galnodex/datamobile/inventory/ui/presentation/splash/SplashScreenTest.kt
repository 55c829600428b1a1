package com.galnodex.datamobile.inventory.ui.presentation.splash

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomePageActivity
import java.io.File
import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.parameter.ParametersHolder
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
            rule.waitUntil(WAIT_BOUND_MS) {
                scenario.onActivity { next = shadowOf(it).peekNextStartedActivity()?.component?.className }
                next != null
            }
            assertEquals(WelcomePageActivity::class.java.name, next)
        }
    }

    /**
     * The app's Koin modules, as the program starts them, define each view model that a screen asks
     * for (the screens ask for the abstract models), and each definition finds what it looks up.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun theKoinModulesDefineWhatTheScreensAskFor() {
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val classes = File("target/classes")
        val models = classes.resolve("com/galnodex/datamobile/inventory").walk().filter { it.name.endsWith("ViewModel.class") }
            .map { Class.forName(it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.'), false, javaClass.classLoader) }
            .filter { ViewModel::class.java.isAssignableFrom(it) && Modifier.isAbstract(it.modifiers) && it != AppViewModel::class.java }
            .toList()
        assertTrue(models.isNotEmpty())
        assertEquals(emptyList<Class<*>>(), models.filter { model -> definitions.none { it.primaryType.java == model } })

        // The parameters a screen passes come as nulls: a definition still looks up all it needs.
        val nulls = object : ParametersHolder() {
            @Suppress("UNCHECKED_CAST") override fun <T> elementAt(i: Int, clazz: KClass<*>): T = null as T
        }
        val unresolved = definitions.mapNotNull { definition ->
            val failure = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) { nulls } }.exceptionOrNull()
            generateSequence(failure) { it.cause }.firstOrNull { it is NoDefinitionFoundException }?.message
        }
        assertEquals(emptyList<String>(), unresolved)
    }
}
