/*
 * Renders the launched screen's decor view into a bitmap at the configured 360x640 dp xhdpi size
 * and writes it as a PNG under target, printing the absolute path. It asserts nothing, so it fails
 * only if launching, drawing or writing throws.
 */
package com.peltarel.olamundo.olamundo

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: launches the app as the launcher does and saves a picture of the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class IniciarApp {

    @Test
    fun iniciar() {
        val decor = abrirApp().window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative, so the PNG lands under the working directory of the test run.
        val arquivo = File("target/tela-principal.png")
        arquivo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(arquivo.absolutePath)
    }
}
