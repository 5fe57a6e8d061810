package com.mivator.familytree

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start example (see README): Robolectric creates FamilyArchiveApp and launches MainActivity
 * with the server stand-in running, as from a fresh install. It writes a screenshot and the texts
 * on screen for the privacy dialog, the splash after agreeing, and the main screen, into
 * target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart : ServerTest() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun start() {
        record("1-privacy")
        rule.onNodeWithText("同意并继续").performClick()
        rule.mainClock.advanceTimeBy(500)
        record("2-splash")
        rule.mainClock.advanceTimeBy(6_000)
        record("3-main")
    }

    /** Draws every window (the activity's and any dialog's) into one PNG and lists the texts. */
    private fun record(name: String) {
        rule.waitForIdle()
        val decor = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (view in windowViews()) {
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = rule.screenTexts()
        File(out, "$name.txt").writeText(texts.joinToString("\n"))
        println("== $name: " + texts.joinToString(" | "))
    }

    @Suppress("UNCHECKED_CAST")
    private fun windowViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
        return (views as List<View>).toList()
    }
}
