/*
 * Drives each drawer item of TelaPrincipal through performIdentifierAction on the navigation menu
 * and reads the intent the screen started from Robolectric's shadow. Each test gets a new screen
 * from abrirApp at construction. naoPago resets Loja.pago after every test so that a paid result
 * does not reach the next test.
 */
package com.peltarel.olamundo.olamundo

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import com.peltarel.olamundo.olamundo.MenuPrincipal.Main.Sobre
import com.peltarel.olamundo.olamundo.MenuPrincipal.Main.TelaPrincipal
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.Preferencias
import com.peltarel.olamundo.olamundo.Premium.Premium
import loja.Loja
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GavetaTest {

    /**
     * JUnit creates a new instance for each test method, so every test launches the app afresh.
     */
    private val tela: TelaPrincipal = abrirApp()

    private fun tocar(item: Int): Intent? {
        tela.navigationView.menu.performIdentifierAction(item, 0)
        // The returned intent is removed from the queue, so two calls in one test each see their
        // own start; the result is null if nothing was started.
        return shadowOf(tela).nextStartedActivity
    }

    private fun abrirLoja(): Premium {
        tela.navigationView.menu.performIdentifierAction(R.id.nav_premium, 0)
        return seguir(tela) as Premium
    }

    @After
    fun naoPago() {
        Loja.pago = false
    }

    @Test
    fun sobreAbreEFechaATela() {
        assertEquals(Sobre::class.java.name, tocar(R.id.nav_help)!!.component!!.className)
        // Opening the about screen also finishes the main one.
        assertTrue(tela.isFinishing)
    }

    @Test
    fun premiumNaoPagoContinuaZero() {
        val loja = abrirLoja()
        loja.findViewById<TextView>(R.id.comprar).performClick()
        // An unpaid purchase leaves PREMIUM at its default of 0.
        assertEquals(0, Preferencias.PREMIUM)
        assertEquals(loja.getString(R.string.premium_falhou), loja.findViewById<TextView>(R.id.estado).text.toString())
    }

    @Test
    fun premiumPagoPeloTesteDesligaAnuncios() {
        Loja.pago = true
        abrirLoja().findViewById<TextView>(R.id.comprar).performClick()
        assertEquals(1, Preferencias.PREMIUM)
        // A fresh launch reads PREMIUM 1, so the store item only shows a toast and starts no
        // activity.
        val nova = abrirApp()
        nova.navigationView.menu.performIdentifierAction(R.id.nav_premium, 0)
        assertEquals(nova.getString(R.string.gr17), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(nova).nextStartedActivity)
    }

    @Test
    fun avaliarNaLojaOuNaWeb() {
        assertEquals("market", tocar(R.id.nav_rate)!!.data!!.scheme)
        val navegador = ComponentName("navegador", "navegador.Web")
        // These lines register an activity that handles http VIEW intents, so the web address has
        // somewhere to go.
        shadowOf(tela.packageManager).addActivityIfNotPresent(navegador)
        shadowOf(tela.packageManager).addIntentFilterForActivity(navegador,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http"); addCategory(Intent.CATEGORY_DEFAULT) })
        // With checkActivities on, starting an intent that no activity handles throws; the market
        // intent now has no handler, and the web address is expected instead.
        shadowOf(tela.application).checkActivities(true)
        assertEquals("http://play.google.com/store/apps/details?id=${tela.packageName}", tocar(R.id.nav_rate)!!.dataString)
    }

    @Test
    fun redesSociais() {
        assertEquals("https://www.instagram.com/exemploapp/", tocar(R.id.nav_instagram)!!.dataString)
        assertEquals("https://twitter.com/exemploapp", tocar(R.id.nav_twitter)!!.dataString)
    }

    @Test
    fun opiniaoPorEmail() {
        val escolha = tocar(R.id.nav_feedback)!!
        assertEquals(Intent.ACTION_CHOOSER, escolha.action)
        // The chooser wraps the email intent in EXTRA_INTENT, and the address list is read from
        // that inner intent.
        val email = escolha.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("feedback@apps.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun compartilhaOLink() {
        val envio = tocar(R.id.nav_share)!!
        assertEquals("text/plain", envio.type)
        // Only the start of the shared text is checked.
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://play.google.com/store/apps/details"))
    }

    @Test
    fun creditos() {
        tocar(R.id.nav_creditos)
        // The credits item is expected to show an alert dialog; the started intent is not checked.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }
}
