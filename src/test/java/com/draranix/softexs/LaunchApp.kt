/*
 * Finds the launcher activity through the package manager instead of naming it, starts it, and
 * lets the main looper run before dumping what is visible. printTexts walks the view tree depth
 * first. The same walk runs over a dialog if one is still showing. The decor view is then drawn
 * into a bitmap of its laid-out size and saved as a PNG.
 */
package com.draranix.softexs

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as its users start it, under Robolectric: the launcher activity that the manifest names,
 * with the stand-ins of stubs/; prints the texts on screen and writes target/screen.png.
 * Run: mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false (not part of the test run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LaunchApp {
    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // first() throws if no activity answers the launcher intent.
        val info = context.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        println("Launching ${info.name}")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<android.app.Activity>,
            launch.setClassName(context, info.name)).setup().get()
        // Five idle rounds with short sleeps give posted work and background callbacks time to
        // reach the main thread before the screen is read.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val root = activity.window.decorView
        printTexts(root, "")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("Dialog:"); printTexts(it.window!!.decorView, "  ") }
        // The size comes from the layout pass in setup; createBitmap throws if either side is
        // zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/screen.png (${root.width}x${root.height})")
    }

    private fun printTexts(view: View, indent: String) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden branches are
        // skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
