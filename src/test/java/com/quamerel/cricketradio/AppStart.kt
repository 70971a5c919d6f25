package com.quamerel.cricketradio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: the app on the phone Robolectric gives, served by the stand-in server.
 * Prints the texts on screen once the Home list has loaded and saves a screenshot of the window.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : RunningApp() {

    private fun onScreen(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { onScreen(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        launch()
        val home = fragment(HomeFragment::class.java)!!.view!!
        waitUntil("the Home list") { rows(home).isNotEmpty() }
        idle(500)
        val window = activity.window.decorView
        println(onScreen(window).joinToString("\n"))
        val screenshot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(screenshot))
        val file = File("target/screenshot.png")
        file.outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
