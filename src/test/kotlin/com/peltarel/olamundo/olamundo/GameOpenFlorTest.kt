/*
 * Plays the flood game inside TelaPrincipal's fragment as a user would. Board size and color count
 * go into the default SharedPreferences before launch, and the color buttons are clicked by index.
 * Each cell's color is recovered by rendering the flood view to a bitmap and looking the pixel up
 * in boardColorScheme. The chronometer moves only with the looper time passed to esperar, so each
 * clock assertion follows from the waits before it.
 */
package com.peltarel.olamundo.olamundo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.airbnb.lottie.LottieAnimationView
import com.peltarel.olamundo.olamundo.MenuPrincipal.Main.TelaPrincipal
import nl.dionsegijn.konfetti.KonfettiView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The game as it is played inside TelaPrincipal. The board is read from its drawing, so the
 * graphics are native.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameOpenFlorTest {

    private lateinit var tela: TelaPrincipal
    private var tamanho = 14

    /**
     * tamanho is kept because cor divides the view width by it; the preferences are written before
     * abrirApp so the launched screen starts with this size and color count.
     */
    private fun abrir(tamanho: Int = 14, cores: Int = 6) {
        this.tamanho = tamanho
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putInt("board_size", tamanho).putInt("num_colors", cores).apply()
        tela = abrirApp()
    }

    /**
     * Ids are resolved inside fragment_container, so only views of the game fragment are found.
     */
    private fun <T : View> ver(id: Int): T = tela.findViewById<View>(R.id.fragment_container).findViewById(id)
    private fun passos() = ver<TextView>(R.id.stepsTextView).text.toString()
    private fun relogio() = ver<TextView>(R.id.chronometer).text.toString()
    private fun botoes() = ver<LinearLayout>(R.id.buttonLayout)
    /**
     * The button's child index is the color index, the same value that cor returns.
     */
    private fun tocar(cor: Int) = botoes().getChildAt(cor).performClick()
    /**
     * This is the most recently shown dialog, the win or loss box here; it is null before any
     * dialog has shown.
     */
    private fun caixa() = ShadowDialog.getLatestDialog()
    private fun texto(id: Int) = caixa().findViewById<TextView>(id).text.toString()

    // The color index of cell (x, y), read from the board as drawn.
    private fun cor(x: Int, y: Int): Int {
        val quadro = ver<View>(R.id.floodView)
        val bitmap = Bitmap.createBitmap(quadro.width, quadro.height, Bitmap.Config.ARGB_8888)
        quadro.draw(Canvas(bitmap))
        // The cell side is an integer and each cell is sampled at its center: for a 14-cell board
        // 700 px wide, lado is 50 and cell (2, 0) is read at (125, 25). indexOf gives -1 when the
        // pixel matches no scheme color.
        val lado = quadro.width / tamanho
        return tela.resources.getIntArray(R.array.boardColorScheme).indexOf(bitmap.getPixel(x * lado + lado / 2, y * lado + lado / 2))
    }

    // On a 2x2 board of 8 colors (4 steps): a first move to an absent color starts the clock,
    // then each other cell's color joins it.
    private fun vencer(segundos: Long) {
        val celulas = listOf(0 to 0, 1 to 0, 0 to 1, 1 to 1)
        // The board is reset until the four cells are not all one color, so that a move is still
        // needed to win.
        while (celulas.map { cor(it.first, it.second) }.toSet().size == 1) ver<View>(R.id.reset).performClick()
        // At most four of the eight colors are on the board, so first always finds an absent one.
        tocar((0 until 8).first { c -> celulas.none { cor(it.first, it.second) == c } })
        // Waiting segundos whole seconds plus 100 ms before the winning moves makes the stopped
        // clock read segundos.
        esperar(segundos * 1000 + 100)
        // cor(0, 0) is reread for each cell because every flood changes the corner's color; cells
        // already joined are skipped.
        for ((x, y) in celulas) if (cor(x, y) != cor(0, 0)) tocar(cor(x, y))
    }

    private fun esperarAnimacao(): LottieAnimationView {
        val animacao = caixa().findViewById<LottieAnimationView>(R.id.animation_view)
        // The composition arrives asynchronously, so both real time and looper time are advanced,
        // in up to 250 rounds of 20 ms each, about 5 s.
        for (i in 0 until 250) if (animacao.composition == null) { Thread.sleep(20); esperar(20) }
        // One more second of looper time lets the animation play to its end; the win test expects
        // progress 1 after this.
        esperar(1000)
        return animacao
    }

    @Test
    fun jogarInundaDoCanto() {
        abrir()
        // 25 is maxSteps for 14x14 cells and 6 colors: 25 * 14 * 6 / (14 * 6).
        assertEquals("0 / 25", passos())
        assertEquals(6, botoes().childCount)
        val inicial = cor(0, 0)
        // Choosing the corner's own color must leave the step count at 0 and the clock stopped,
        // even after 2 s.
        tocar(inicial)
        esperar(2000)
        assertEquals("0 / 25", passos())
        assertEquals("00:00", relogio())
        // (inicial + 1) % 6 is always another valid color: 5 wraps to 0.
        val nova = (inicial + 1) % 6
        tocar(nova)
        assertEquals("1 / 25", passos())
        assertEquals(nova, cor(0, 0))
        // 2.1 s after the first real move the clock reads 00:02, so it started at that move.
        esperar(2100)
        assertEquals("00:02", relogio())
    }

    @Test
    fun vitoriaParaORelogioEMostraOTempo() {
        // A 2x2 board with 8 colors gives maxSteps 25 * 2 * 8 / 84 = 400 / 84 = 4, by integer
        // division.
        abrir(2, 8)
        vencer(5)
        // Three more seconds pass after the win and the clock still reads 00:05, so winning has
        // stopped it.
        esperar(3000)
        assertEquals("00:05", relogio())
        assertEquals(tela.getString(R.string.gr4) + "!!", texto(R.id.textotitulo))
        assertEquals(tela.getString(R.string.gr0) + " - 00:05", texto(R.id.textoscore))
        assertEquals(tela.getString(R.string.gr1) + " - 00:05", texto(R.id.textohighscore))
        assertTrue(tela.findViewById<KonfettiView>(R.id.viewKonfetti).isActive())
        assertEquals(1f, esperarAnimacao().progress)
        val fim = caixa()
        fim.findViewById<View>(R.id.caixa).performClick()
        assertFalse(fim.isShowing)
        // Closing the box starts a new game, with steps back to 0 of 4.
        assertEquals("0 / 4", passos())
        assertNull(tela.mInterstitialAd)
    }

    @Test
    fun vitoriaNoUltimoPasso() {
        // A 1x1 board has maxSteps 25 * 1 * 6 / 84 = 1, so the single move both reaches the
        // maximum and leaves one color; the win title must show, not the loss one.
        abrir(1, 6)
        tocar((cor(0, 0) + 1) % 6)
        assertEquals("1 / 1", passos())
        assertEquals(tela.getString(R.string.gr4) + "!!", texto(R.id.textotitulo))
    }

    @Test
    fun melhorTempoSoQuandoMaisRapido() {
        abrir(2, 8)
        vencer(5)
        caixa().findViewById<View>(R.id.caixa).performClick()
        // A slower second win leaves the stored best at 00:05.
        vencer(8)
        assertEquals(tela.getString(R.string.gr1) + " - 00:05", texto(R.id.textohighscore))
        // The best time survives a relaunch within the test, and the faster 00:02 replaces it.
        abrir(2, 8)
        vencer(2)
        assertEquals(tela.getString(R.string.gr1) + " - 00:02", texto(R.id.textohighscore))
    }

    @Test
    fun derrotaAoChegarNoMaximo() {
        abrir()
        var i = 0
        // Alternating between colors 0 and 1 is expected to use up all 25 steps; the cap of 100
        // taps ends the loop if no dialog ever shows.
        while (caixa()?.isShowing != true && i < 100) tocar(i++ % 2)
        assertEquals("25 / 25", passos())
        assertEquals(tela.getString(R.string.gr5) + "!!", texto(R.id.textotitulo))
        assertTrue(esperarAnimacao().composition != null)
        caixa().findViewById<View>(R.id.caixa).performClick()
        assertEquals("0 / 25", passos())
    }

    @Test
    fun reiniciar() {
        abrir()
        tocar((cor(0, 0) + 1) % 6)
        // Two seconds pass so that the clock is not at zero before the reset.
        esperar(2000)
        ver<View>(R.id.reset).performClick()
        assertEquals("0 / 25", passos())
        assertEquals("00:00", relogio())
        assertNull(tela.mInterstitialAd)
    }

    /**
     * In each radio group, the radio whose label equals either value is clicked; the check box is
     * set directly, and definir applies the choices.
     */
    private fun configurar(tamanho: String, cores: String, daltonico: Boolean) {
        ver<View>(R.id.configame).performClick()
        for (grupo in listOf(R.id.boardSizeRadioGroup, R.id.numColorsRadioGroup)) {
            val radios = caixa().findViewById<RadioGroup>(grupo)
            (0 until radios.childCount).map { radios.getChildAt(it) as TextView }
                .first { it.text == tamanho || it.text == cores }.performClick()
        }
        caixa().findViewById<CheckBox>(R.id.colorBlindCheckBox).isChecked = daltonico
        caixa().findViewById<View>(R.id.definir).performClick()
    }

    @Test
    fun configuracoesNovoJogo() {
        abrir()
        configurar("10x10", "4", false)
        val sp = PreferenceManager.getDefaultSharedPreferences(tela)
        assertEquals(10, sp.getInt("board_size", 0))
        assertEquals(4, sp.getInt("num_colors", 0))
        // 10x10 cells with 4 colors: 25 * 10 * 4 / 84 = 1000 / 84 = 11.
        assertEquals("0 / 11", passos())
        assertEquals(4, botoes().childCount)
        assertEquals("", (botoes().getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun daltonicoMostraNumeros() {
        abrir()
        configurar("14x14", "6", true)
        // Button labels are 1-based: button 0 shows "1".
        assertEquals((1..6).map { "$it" }, (0 until 6).map { (botoes().getChildAt(it) as TextView).text.toString() })
    }
}
