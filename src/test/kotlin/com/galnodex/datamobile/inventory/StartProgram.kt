package com.galnodex.datamobile.inventory

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import com.galnodex.datamobile.inventory.ui.presentation.splash.RequirePermissions
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the program as Android does: Robolectric creates the Application named in the
 * manifest, then this opens the launcher activity, lets it run for a while, prints the texts of
 * the screen it shows and writes a picture of it to target/start-screen.png.
 * Not part of the test run: `mvn -q test -Dtest=StartProgram`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("Application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val component = launch.component ?: app.packageManager.queryIntentActivities(launch, 0)
            .firstOrNull()?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
        println("Launcher activity: ${component?.className}")
        // The user grants the permissions the splash asks for; frames come every 16 ms of the
        // clock, so the endless progress animation lets the looper idle.
        shadowOf(app).grantPermissions(*RequirePermissions.permissions.toTypedArray())
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activityClass = Class.forName(component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(activityClass, launch.setComponent(component)).setup()

        // Let the screen run: its coroutines, delays and the activities it starts next.
        var shown: Activity = controller.get()
        repeat(10) {
            Thread.sleep(500) // the app's start runs on IO threads, in real time
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            val next = shadowOf(shown).nextStartedActivity ?: return@repeat
            println("Opens: ${next.component?.className} ${next.action ?: ""}")
            if (next.component == null) return@repeat
            val nextClass = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            shown = Robolectric.buildActivity(nextClass, next).setup().get()
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        println("Screen: ${shown.javaClass.name}")
        val decor = shown.window.decorView
        texts(decor).forEach { println("  text: $it") }
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view is ViewRootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView && view.isShown && view.text.isNotEmpty() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsTexts(node: SemanticsNode): List<String> {
        val own = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        return own + node.children.flatMap { semanticsTexts(it) }
    }
}
