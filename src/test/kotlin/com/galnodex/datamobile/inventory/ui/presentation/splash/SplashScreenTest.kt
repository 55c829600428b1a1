package com.galnodex.datamobile.inventory.ui.presentation.splash

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appSoundPool
import com.galnodex.datamobile.inventory.ui.presentation.main.books.startFromTheLauncher
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomePageActivity
import java.io.File
import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
        assertEquals(WelcomePageActivity::class.java.name, rule.startFromTheLauncher())
    }

    /**
     * I7: the first start copies the shipped sounds into the sounds folder, keeping a file already
     * there, and a scan's sound is loaded from the shipped file.
     */
    @Test
    fun firstLaunchLoadsAScansSoundFromTheShippedFile() {
        val koin = GlobalContext.get()
        val sounds = File(koin.get<FileStorage>().soundsPath()).apply { mkdirs() }
        File(sounds, "warning.mp3").writeText("mine") // a sound the user put there
        rule.startFromTheLauncher()

        val scan = File(sounds, "scan_success.mp3")
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertArrayEquals(app.assets.open("Sounds/scan_success.mp3").use { it.readBytes() }, scan.readBytes())
        assertEquals("mine", File(sounds, "warning.mp3").readText())
        // A scan plays the sound the start loaded from that file.
        koin.get<SoundManager>().playSoundIfAllow(koin.get<SettingsManager>().sound.successScan)
        assertTrue(shadowOf(appSoundPool()).wasPathPlayed(scan.path))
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
