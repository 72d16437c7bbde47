/*
 * Helpers that drive the app as the launcher would: abrirApp builds SplashActivity, seguir builds
 * whatever activity that one started, and esperar advances the main looper's clock so posted work
 * runs.
 */
package com.peltarel.olamundo.olamundo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.peltarel.olamundo.olamundo.MenuPrincipal.Main.TelaPrincipal
import com.peltarel.olamundo.olamundo.MenuPrincipal.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

// The host's part: Robolectric's MediaPlayer needs media info before MediaPlayer.create works.
fun abrirApp(): TelaPrincipal {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    val splash = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    return seguir(splash) as TelaPrincipal
}

// Starts the activity that this one started, as the system would.
fun seguir(activity: Activity): Activity {
    // nextStartedActivity consumes the intent it returns, so each call follows a different start;
    // a null intent fails at component.
    val intent = shadowOf(activity).nextStartedActivity
    val classe = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    val proxima = Robolectric.buildActivity(classe, intent).setup().get()
    // Here 100 ms of looper time lets the new screen's posted work, such as the banner load, run
    // before it is returned.
    esperar(100)
    return proxima
}

fun esperar(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
