/*
 * Checks TelaPrincipal's start, ads, drawer, language and rating prompt on a 360x640 dp xhdpi
 * screen, which is 720x1280 px. guardar seeds Preferencias through the application before
 * abrirApp. SplashActivity adds one to AVALIE, so a stored value n is seen as n + 1 by the main
 * screen.
 */
package com.peltarel.olamundo.olamundo

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.SpannableString
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.AdView
import com.peltarel.olamundo.olamundo.MenuPrincipal.Main.TelaPrincipal
import com.peltarel.olamundo.olamundo.MenuPrincipal.SplashActivity
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.CustomTypefaceSpan
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.Preferencias
import com.peltarel.olamundo.olamundo.Passatempo.openflor.GameOpenFlor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TelaPrincipalTest {

    private fun guardar(premium: Int, avalie: Int) {
        // Building Preferencias points the companion at storage; without it the setters' sp!!
        // would throw.
        Preferencias(RuntimeEnvironment.getApplication())
        Preferencias.PREMIUM(premium)
        Preferencias.AVALIE(avalie)
    }

    private fun anuncios(tela: TelaPrincipal) = tela.findViewById<LinearLayout>(R.id.adsContainer)

    @Test
    fun inicioContaOUsoEAbreOJogo() {
        val tela = abrirApp()
        // One launch from an empty store counts exactly one use.
        assertEquals(1, Preferencias.AVALIE)
        val titulo = tela.findViewById<TextView>(R.id.title)
        assertEquals(tela.getString(R.string.app_name), titulo.text.toString())
        assertEquals(ResourcesCompat.getFont(tela, R.font.font1), titulo.typeface)
        assertTrue(tela.supportFragmentManager.findFragmentById(R.id.fragment_container) is GameOpenFlor)
    }

    @Test
    fun anunciosBannerEIntersticialRecarregado() {
        val tela = abrirApp()
        // The banner is the first child of adsContainer, and its text comes from work posted to
        // the main looper, which the wait in seguir has already run.
        val banner = anuncios(tela).getChildAt(0) as AdView
        assertEquals("Ad", banner.text.toString())
        val primeiro = tela.mInterstitialAd
        assertNotNull(primeiro)
        // Showing the interstitial clears the field; after 100 ms of looper time a new one has
        // been loaded.
        tela.OpenIntertertial()
        assertNull(tela.mInterstitialAd)
        esperar(100)
        assertNotNull(tela.mInterstitialAd)
        // assertNotSame proves that the reload produced a new object rather than keeping the one
        // already shown.
        assertNotSame(primeiro, tela.mInterstitialAd)
    }

    @Test
    fun premiumNaoTemAnunciosEOutroTitulo() {
        // AVALIE 0 becomes 1 at the splash, so no rating prompt shows; only PREMIUM differs from a
        // first launch.
        guardar(1, 0)
        val tela = abrirApp()
        assertEquals(0, anuncios(tela).childCount)
        assertNull(tela.mInterstitialAd)
        assertEquals(tela.getString(R.string.gr9), tela.navigationView.menu.findItem(R.id.nav_premium).title.toString())
    }

    // The drawer slides as it is drawn, as on a screen.
    private fun deslizar(tela: TelaPrincipal) = repeat(20) {
        // Each draw of the 720x1280 px window plus 50 ms of looper time moves the drawer animation
        // on, and 20 rounds give it one second.
        tela.window.decorView.draw(Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)))
        esperar(50)
    }

    @Test
    fun gavetaAbreComFonteEVoltarFechaPrimeiro() {
        val tela = abrirApp()
        val toolbar = tela.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        deslizar(tela)
        assertTrue(tela.drawerLayout.isDrawerOpen(GravityCompat.START))
        val fonte = ResourcesCompat.getFont(tela, R.font.font1)
        val cabecalho = tela.navigationView.getHeaderView(0).findViewById<TextView>(R.id.navsentimentotitulo)
        assertEquals(fonte, cabecalho.typeface)
        val item = tela.navigationView.menu.findItem(R.id.nav_premium)
        assertEquals(tela.getString(R.string.gr8), item.title.toString())
        // The item title carries exactly one CustomTypefaceSpan, which sets its font.
        assertEquals(1, (item.title as SpannableString).getSpans(0, item.title!!.length, CustomTypefaceSpan::class.java).size)
        // The first back press closes the open drawer and keeps the screen, and the second one,
        // with the drawer shut, finishes it.
        tela.onBackPressed()
        deslizar(tela)
        assertFalse(tela.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertFalse(tela.isFinishing)
        tela.onBackPressed()
        assertTrue(tela.isFinishing)
    }

    @Test
    fun idiomaSalvoVaiParaTodaTela() {
        val tela = abrirApp()
        tela.navigationView.menu.performIdentifierAction(R.id.nav_idioma, 0)
        val lista = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view
        val portugues = lista.findViewById<TextView>(R.id.botao2)
        // All 17 language buttons, botao1 to botao17, are found by their id names and must use
        // font1.
        assertEquals(17, (1..17).count { lista.findViewById<TextView>(tela.resources.getIdentifier("botao$it", "id", tela.packageName)).typeface == ResourcesCompat.getFont(tela, R.font.font1) })
        portugues.performClick()
        assertEquals("pt", Preferencias.IDIOMA)
        assertTrue(tela.isFinishing)
        // The finishing screen starts SplashActivity, which starts a new TelaPrincipal; that one
        // attaches its context through BaseActivity with the stored "pt", so its menu text is in
        // Portuguese.
        val splash = seguir(tela) as SplashActivity
        val nova = seguir(splash) as TelaPrincipal
        assertEquals("Seja premium", nova.navigationView.menu.findItem(R.id.nav_premium).title.toString())
    }

    @Test
    fun avaliacaoSoNaTerceiraVez() {
        // AVALIE 2 becomes 3 at the splash, the count at which the prompt shows.
        guardar(0, 2)
        val tela = abrirApp()
        val caixa = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(caixa.isShowing)
        // Showing the prompt resets AVALIE to 0.
        assertEquals(0, Preferencias.AVALIE)
        caixa.findViewById<TextView>(R.id.sim).performClick()
        // Accepting stores 4 and opens the rating link with the market scheme.
        assertEquals(4, Preferencias.AVALIE)
        assertEquals("market", shadowOf(tela).nextStartedActivity.data!!.scheme)
        assertFalse(caixa.isShowing)
        guardar(0, 3)
        abrirApp()
        // A stored 3 becomes 4 at the splash and no new dialog is built, so the latest dialog is
        // still the earlier one.
        assertEquals(caixa, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun naoFechaAvaliacao() {
        guardar(0, 2)
        abrirApp()
        val caixa = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        caixa.findViewById<TextView>(R.id.nao).performClick()
        assertFalse(caixa.isShowing)
        // Declining keeps AVALIE at 0, so the count starts over from zero.
        assertEquals(0, Preferencias.AVALIE)
    }

    @Test
    fun tamanhoDoBanner() {
        val tela = abrirApp()
        val metricas = tela.windowManager.currentWindowMetrics
        val barras = metricas.windowInsets.getInsetsIgnoringVisibility(android.view.WindowInsets.Type.systemBars())
        // The expected width is 720 px minus the left and right insets of the system bars, and the
        // banner size takes that same width.
        assertEquals(720 - barras.left - barras.right, tela.getScreenWidth(tela))
        assertEquals(tela.getScreenWidth(tela), tela.getBannerAdSize(tela).width)
    }
}
