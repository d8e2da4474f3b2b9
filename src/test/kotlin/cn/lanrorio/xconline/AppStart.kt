package cn.lanrorio.xconline

import android.graphics.Bitmap
import android.graphics.Canvas
import cn.lanrorio.xconline.mvvm.view.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command (not one of the tests): starts the stand-in server, then the app as
 * its host does, as a new user starts it, prints what the main screen and its dialogs show, and
 * writes a picture of the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = AppHost.start()
        println("Stand-in server at ${server.baseUrl()}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle()
        val root = activity.window.decorView
        println("Main screen: " + AppHost.texts(root).joinToString(" | "))
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            println("Dialog: " + AppHost.texts(it.window!!.decorView).joinToString(" | "))
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/main-screen.png")
        AppHost.stop(server)
    }
}
