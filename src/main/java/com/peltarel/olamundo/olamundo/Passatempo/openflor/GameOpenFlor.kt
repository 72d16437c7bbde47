/*
 * Hosts a color-flood puzzle: it builds a Game from board size and color count kept in the default
 * SharedPreferences, draws it on a FloodView and lays out one ColorButton per color. Each button
 * tap goes through doColor, which floods the board, updates the step counter and ends the round as
 * a win or a loss. The end dialogs and the settings dialog both start a new Game and tell the host
 * activity, reached as Ouvintemain, to open an interstitial. The chronometer starts on the first
 * counted tap of a round and stops when the round ends. A win is stored as the best time through
 * Preferencias only when it is faster than the stored value.
 */
package com.peltarel.olamundo.olamundo.Passatempo.openflor

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.airbnb.lottie.LottieAnimationView
import com.peltarel.olamundo.olamundo.MenuPrincipal.Main.Ouvintemain
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.Preferencias
import com.peltarel.olamundo.olamundo.R

class GameOpenFlor : Fragment() {

    /**
     * Filled from resources each time the settings dialog opens, so reading it before
     * configopenflor has run throws an uninitialized-property exception.
     */
    lateinit var boardSizeChoices: IntArray
    lateinit var numColorsChoices: IntArray

    private var preferencias : Preferencias? = null
    private var stepsTextView: TextView? = null
    private var chronometer: Chronometer? = null
    private var floodView: FloodView? = null
    private var buttonLayout: LinearLayout? = null
    private var animationView: LottieAnimationView? = null
    /**
     * Holds only the most recently created dialog, whether settings, win or loss, and each
     * dialog's button dismisses it through this field.
     */
    private var alerta: AlertDialog? = null
    private var configame: ImageView? = null
    private var reset: ImageView? = null
    private var tolbartextview: TextView? = null
    private var textotamanho: TextView? = null
    private var textocor: TextView? = null
    private var typeface: Typeface? = null
    private var game: Game? = null
    /**
     * Guards startChronometer so that later taps in the same round do not reset the chronometer
     * base.
     */
    private var running: Boolean = false
    /**
     * Subtracted from the current time when the chronometer starts; every method shown here sets
     * it to 0.
     */
    private var pauseOffset: Long = 0
    /**
     * Set once a round is won or lost; after that, color taps and doColor do nothing until
     * initGame clears it.
     */
    private var gameFinished = false
    /**
     * Starts as the color of cell (0,0) and then holds the color of the last flood, so tapping
     * that color again costs no step.
     */
    private var lastColor = 0
    private var ouvintemain: Ouvintemain? = null
    private var activity: AppCompatActivity? = null
    private var sp: SharedPreferences? = null
    var quando = 0
    private var spEditor: SharedPreferences.Editor? = null
    /**
     * One Paint per entry of the chosen color scheme, indexed by color number; layoutColorButtons
     * needs at least as many entries as the saved number of colors.
     */
    private lateinit var paints: Array<Paint>

    /**
     * Set by the dialog's radio buttons and written to preferences only by saveSettings; each time
     * the dialog opens they are reloaded from preferences, so a cancelled choice does not last.
     */
    private var selectedBoardSize: Int = 0
    private var selectedNumColors: Int = 0
    var colorBlindCheckBox: CheckBox? = null

    /**
     * Elapsed time of the finished round in milliseconds, taken from the chronometer base.
     */
    private var tempodeccorido : Long = 0

    private var perdeu : MediaPlayer? = null
    private var coin : MediaPlayer? = null
    private var venceu : MediaPlayer? = null




    /**
     * Order matters here: the sound players, views and preferences must exist before initPaints,
     * and paints must exist before newGame, because layoutColorButtons reads them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.activity_gameopenflor, container, false)

        activity = getActivity() as AppCompatActivity?


        preferencias = Preferencias(activity)

        typeface = ResourcesCompat.getFont(requireActivity(), R.font.font1)

        perdeu = MediaPlayer.create(activity, R.raw.perdeu)
        coin = MediaPlayer.create(activity, R.raw.coin)
        venceu = MediaPlayer.create(activity, R.raw.venceu)

        // Referências para os elementos de visualização da interface do usuário
        stepsTextView = root.findViewById(R.id.stepsTextView)
        configame = root.findViewById(R.id.configame)
        reset = root.findViewById(R.id.reset)
        chronometer = root.findViewById(R.id.chronometer)
        // With "%s" the chronometer shows its default MM:SS text, and setting the base to now
        // makes it read 00:00.
        chronometer!!.format = "%s"
        chronometer!!.base = SystemClock.elapsedRealtime()
        chronometer!!.typeface = typeface
        stepsTextView!!.typeface = typeface

        sp = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // A single editor shared by getBoardSize and getNumColors to store defaults when a key is
        // missing.
        spEditor = sp!!.edit()


        floodView = root.findViewById(R.id.floodView)
        initPaints()


        floodView!!.setPaints(paints)

        buttonLayout = root.findViewById(R.id.buttonLayout)

        // Builds the first game at once, so the board and buttons are shown before any tap.
        newGame()

        configame!!.setOnClickListener {
            configopenflor()
        }

        // Starts a fresh round with the chronometer at zero, then asks the host for an
        // interstitial; ouvintemain is set in onAttach, which runs before this view exists.
        reset!!.setOnClickListener {
            resetChronometer()
            newGame()
            ouvintemain!!.OpenIntertertial()
        }

        return root
    }

    // Método chamado para abrir a caixa de diálogo de configuração do jogo
    private fun configopenflor() {
        val layoutInflater = this.layoutInflater
        val view = layoutInflater.inflate(R.layout.configopenflor, null)

        tolbartextview = view.findViewById(R.id.title)
        textotamanho = view.findViewById(R.id.textotamanho)
        textocor = view.findViewById(R.id.textocor)

        tolbartextview!!.typeface = typeface
        textotamanho!!.typeface = typeface
        textocor!!.typeface = typeface

        textotamanho!!.text = getString(R.string.gr24)
        textocor!!.text = getString(R.string.gr25)
        tolbartextview!!.text =  getString(R.string.gr23)


        val sp = PreferenceManager.getDefaultSharedPreferences(activity)

        // Configuração do tamanho do tabuleiro
        val boardSizeGroup = view.findViewById<RadioGroup>(R.id.boardSizeRadioGroup)
        // Each entry becomes one radio button labeled "NxN"; for example, 12 shows as "12x12".
        boardSizeChoices = resources.getIntArray(R.array.boardSizeChoices)

        selectedBoardSize = sp.getInt("board_size",
            resources.getInteger(R.integer.default_board_size)
        )

        for (boardSize in boardSizeChoices) {
            val rButton = RadioButton(activity)
            rButton.textSize = 15f
            rButton.text = String.format("%dx%d", boardSize, boardSize)
            rButton.setTextColor(Color.WHITE)
            rButton.typeface = typeface

            // The button is added before check() is called, because a RadioGroup gives a child
            // without an id a generated id when it is added, and check() needs that id.
            boardSizeGroup.addView(rButton)

            if (boardSize == selectedBoardSize)
                boardSizeGroup.check(rButton.id)

            // A click only updates the field; nothing is saved until the save view is tapped.
            rButton.setOnClickListener { setSelectedBoardSize(boardSize) }
        }

        // Configuração do número de cores
        val numColorsGroup = view.findViewById<RadioGroup>(R.id.numColorsRadioGroup)
        numColorsChoices = resources.getIntArray(R.array.numColorsChoices)

        selectedNumColors = sp.getInt("num_colors", resources.getInteger(R.integer.default_num_colors))

        for (numColors in numColorsChoices) {
            val rButton = RadioButton(activity)
            rButton.textSize = 15f
            rButton.text = numColors.toString()
            rButton.setTextColor(Color.WHITE)
            rButton.typeface = typeface

            numColorsGroup.addView(rButton)

            if (numColors == selectedNumColors)
                numColorsGroup.check(rButton.id)

            rButton.setOnClickListener { setSelectedNumColors(numColors) }
        }

        // Configuração da opção para daltônicos
        colorBlindCheckBox = view.findViewById(R.id.colorBlindCheckBox)
        // Shows the saved color-blind flag, which is false when the key is absent.
        colorBlindCheckBox!!.isChecked = sp.getBoolean("color_blind_mode", false)
        colorBlindCheckBox!!.typeface = typeface
        colorBlindCheckBox!!.text = getString(R.string.gr26)

        val salvar = view.findViewById<View>(R.id.definir)

        // saveSettings runs first so that the newGame calls that follow read the new board size
        // and color count from preferences.
        salvar.setOnClickListener {
            saveSettings()
            resetChronometer()
            newGame()
            ouvintemain?.OpenIntertertial()
            alerta!!.dismiss()
        }

        val builder = AlertDialog.Builder(requireActivity())

        // Cancelling only closes the dialog, so the board and saved settings stay as they were.
        builder.setOnCancelListener { dialog -> dialog?.dismiss() }
        builder.setView(view)

        alerta = builder.create()

        // A transparent window background lets only the inflated layout's own background show.
        alerta!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        alerta!!.show()

    }

    // Método para definir o tamanho do tabuleiro selecionado pelo usuário
    private fun setSelectedBoardSize(boardSize: Int) {
        selectedBoardSize = boardSize
    }

    // Método para definir o número de cores selecionado pelo usuário
    private fun setSelectedNumColors(numColors: Int) {
        selectedNumColors = numColors
    }

    // Método para salvar as configurações selecionadas
    private fun saveSettings(): Intent {
        val sp = PreferenceManager.getDefaultSharedPreferences(activity)
        val editor = sp.edit()


        val data = Intent()
        data.putExtra("gameSettingsChanged", false)
        data.putExtra("colorSettingsChanged", false)

        // Verifica se o tamanho do tabuleiro foi alterado
        var defaultVal = resources.getInteger(R.integer.default_board_size)

        // The comparison uses the same default that getBoardSize uses; for example, with no saved
        // key, choosing the default size stores nothing.
        if (selectedBoardSize != sp.getInt("board_size", defaultVal)) {
            data.putExtra("gameSettingsChanged", true)
            editor.putInt("board_size", selectedBoardSize)
        }

        // Verifica se o número de cores foi alterado
        defaultVal = resources.getInteger(R.integer.default_num_colors)

        if (selectedNumColors != sp.getInt("num_colors", defaultVal)) {
            data.putExtra("gameSettingsChanged", true)
            editor.putInt("num_colors", selectedNumColors)
        }

        // Verifica se a opção para daltônicos foi alterada
        val newVal = colorBlindCheckBox!!.isChecked

        if (newVal != sp.getBoolean("color_blind_mode", false)) {
            data.putExtra("colorSettingsChanged", true)
            editor.putBoolean("color_blind_mode", newVal)
        }

        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // getBoardSize call that follows already sees the new value.
        editor.apply()

        return data

    }

    // Método para obter o tamanho do tabuleiro das configurações salvas
    private fun getBoardSize(): Int {
        val defaultVal = resources.getInteger(R.integer.default_board_size)

        if (!sp!!.contains("board_size")) {
            spEditor!!.putInt("board_size", defaultVal)
            spEditor!!.apply()
        }

        return sp!!.getInt("board_size", defaultVal)
    }

    // Método para obter o número de cores das configurações salvas
    private fun getNumColors(): Int {

        val defaultVal = resources.getInteger(R.integer.default_num_colors)

        if (!sp!!.contains("num_colors")) {
            spEditor!!.putInt("num_colors", defaultVal)
            spEditor!!.apply()
        }

        return sp!!.getInt("num_colors", defaultVal)
    }

    // Método para inicializar as pinturas das cores
    private fun initPaints() {
        // The "use_old_colors" flag only picks which resource color array becomes the palette; it
        // is read once, when the view is created.
        val colorList = when {
            sp!!.getBoolean("use_old_colors", false) -> resources.getIntArray(R.array.oldBoardColorScheme)
            else -> resources.getIntArray(R.array.boardColorScheme)
        }

        // Constrói a lista de pinturas com base na lista de cores selecionada
        paints = Array(colorList.size) { Paint() }

        for ((index, color) in colorList.withIndex())
            paints[index].color = color
    }

    // Método para inicializar o jogo
    private fun initGame() {
        gameFinished = false
        lastColor = game!!.getColor(0, 0)

        layoutColorButtons()

        // Shows progress as steps over the limit, for example "0 / 25" at the start.
        stepsTextView!!.text = "${game!!.steps} / ${game!!.maxSteps}"

        floodView!!.setBoardSize(getBoardSize())
        floodView!!.drawGame(game)
    }

    // Método para iniciar um novo jogo
    private fun newGame() {
        // Board size and color count come from preferences each time, so saved settings apply on
        // the next game.
        game = Game(getBoardSize(), getNumColors())
        initGame()
    }

    // Método para iniciar um novo jogo com uma semente específica
    private fun newGame(seed: String) {
        game = Game(getBoardSize(), getNumColors(), seed)
        initGame()
    }

    // Método para iniciar o cronômetro
    fun startChronometer() {
        if (!running) {
            chronometer!!.text = "00:00"
            chronometer!!.base = SystemClock.elapsedRealtime() - pauseOffset
            chronometer!!.start()
            running = true
        }
    }

    // Método para pausar o cronômetro
    fun pauseChronometer() {
        chronometer!!.stop()
        pauseOffset = 0
        running = false
    }

    // Método para redefinir o cronômetro
    fun resetChronometer() {
        chronometer!!.stop()
        pauseOffset = 0
        running = false
        chronometer!!.text = "00:00"
        newGame()
    }

    /**
     * Rebuilds the whole row of color buttons each round, because the number of colors can change
     * between games.
     */
    private fun layoutColorButtons() {
        buttonLayout!!.removeAllViews()

        val padding = resources.getDimension(R.dimen.color_button_padding).toInt()
        val numColors = getNumColors()

            // Button index equals color number; for example, with 6 colors the buttons are 0..5,
            // labeled "1".."6" for color-blind mode.
            for (color in 0 until numColors) {
                val btn = ColorButton(activity)
                btn.setOnClickListener { view ->

                    val anim = AnimationUtils.loadAnimation(requireActivity(), R.anim.button_anim)
                    view.startAnimation(anim)

                    // Tapping the color held in lastColor, or any color once the game has ended,
                    // does nothing at all: no timer start, no sound, no step.
                    if (color != lastColor && !gameFinished) {
                        startChronometer()
                        coin!!.start()
                        doColor(color)
                    }
                }
                // Zero-free weight of 1 for every button shares the row's width equally.
                btn.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f
                )

                btn.setPadding(padding, padding, padding, padding)
                btn.setColorBlindText((color + 1).toString())

                // The button takes its color from the paint at the same index, so buttons and
                // board use one palette.
                val paint = paints[color]
                btn.setColor(paint.color)
                buttonLayout!!.addView(btn)
            }

    }

    /**
     * The first two checks are a second guard behind the button listener; it returns without
     * flooding once the round is over or the step limit is reached.
     */
    private fun doColor(color: Int) {
        if (gameFinished)
            return
        if (game!!.steps >= game!!.maxSteps)
            return

        game!!.flood(color)
        floodView!!.drawGame(game)

        lastColor = color
        stepsTextView!!.text = "${game!!.steps} / ${game!!.maxSteps}"

        // A win is checked before the step limit, so a board completed on the last allowed step
        // counts as a win.
        if (game!!.checkWin()) {

            venceu!!.start()
            pauseChronometer()

            gameFinished = true


            vitoria()
        } else if (game!!.steps == game!!.maxSteps) {

            // Reached when steps equals maxSteps without a win; for example, at 25 of 25 the round
            // is lost.
            perdeu!!.start()
            pauseChronometer()

            gameFinished = true

            definirperda()

        }
    }

    // Método exibido quando o jogador vence o jogo
    private fun vitoria() {
        ouvintemain?.OpenAnimationKonfete()

        val layoutInflater = this.layoutInflater
        val view = layoutInflater.inflate(R.layout.caixaendgame, null)

        // Inicializa os elementos de texto e animação
        val mensagem = view.findViewById<TextView>(R.id.textotitulo)
        val tempo = view.findViewById<TextView>(R.id.textoscore)
        val highscore = view.findViewById<TextView>(R.id.textohighscore)

        // Define a mensagem de vitória
        mensagem.text = this.getString(R.string.gr4) +  "!!"

        // Obtém e recorda o tempo decorrido
        val tempoCorrido = chronometer!!.text.toString()
        // The time is measured from the chronometer base, for example 95000 ms for a shown
        // "01:35"; this number, not the text, is what the best-time check compares.
        tempodeccorido = SystemClock.elapsedRealtime() - chronometer!!.base

        // Registra o tempo desta partida como melhor pontuação só quando é mais rápido
        if (tempodeccorido < Preferencias.getNHIGHSCORE()) {
            // The shown text and the millisecond value are stored together, so the text displayed
            // below always belongs to the best time.
            Preferencias.SHIGHSCORE(tempoCorrido)
            Preferencias.NHIGHSCORE(tempodeccorido)
        }

        highscore.text = "${this.getString(R.string.gr1)} - ${Preferencias.getSHIGHSCORE()}"
        tempo.text = "${this.getString(R.string.gr0)} - $tempoCorrido"

        animationView = view.findViewById(R.id.animation_view)

        // Inicializa a animação
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        // A ValueAnimator with the default duration drives the Lottie progress from 0 to 1.
        valueAnimator.addUpdateListener { animation ->
            animationView!!.progress = animation.animatedValue as Float
        }
        valueAnimator.start()

        // Define a animação atual
        animationView!!.setAnimation(R.raw.win)


        // Define os typefaces para os textos
        mensagem.typeface = typeface
        tempo.typeface = typeface
        highscore.typeface = typeface

        // Configura o clique no elemento de vitória para redefinir o cronômetro e iniciar o novo jogo
        view.findViewById<View>(R.id.caixa).setOnClickListener {
            // Tapping the dialog body starts a new round, requests an interstitial and closes the
            // dialog; it was built without cancel handling, so this tap is the path shown here for
            // leaving it.
            resetChronometer()
            newGame()

            ouvintemain!!.OpenIntertertial()

            alerta!!.dismiss()
        }

        // Exibe o AlertDialog
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder.setView(view)
        alerta = alertDialogBuilder.create()
        alerta!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alerta!!.show()
    }

    // Método exibido quando o jogador perde o jogo
    private fun definirperda() {
        val layoutInflater = this.layoutInflater
        val view = layoutInflater.inflate(R.layout.caixaendgame, null)

        // Inicializa os elementos de texto e animação
        val mensagem = view.findViewById<TextView>(R.id.textotitulo)
        val tempo = view.findViewById<TextView>(R.id.textoscore)
        val highscore = view.findViewById<TextView>(R.id.textohighscore)

        mensagem.text = this.getString(R.string.gr5) + "!!"

        // Obtém o tempo decorrido
        tempodeccorido = SystemClock.elapsedRealtime() - chronometer!!.base

        // The elapsed time is recorded above but not shown in this dialog.
        animationView = view.findViewById(R.id.animation_view)

        // Inicializa a animação
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener { animation ->
            animationView!!.progress = animation.animatedValue as Float
        }
        valueAnimator.start()

        // Define a animação atual
        animationView!!.setAnimation(R.raw.lose)

        mensagem.typeface = typeface
        tempo.typeface = typeface
        highscore.typeface = typeface

        // Configura o clique no elemento de derrota para redefinir o cronômetro e iniciar o novo jogo
        view.findViewById<View>(R.id.caixa).setOnClickListener {
            resetChronometer()
            newGame()

            ouvintemain!!.OpenIntertertial()

            alerta!!.dismiss()
        }

        // Exibe o AlertDialog
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder.setView(view)
        alerta = alertDialogBuilder.create()
        alerta!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alerta!!.show()
    }

    /**
     * The host must implement Ouvintemain; otherwise the cast throws ClassCastException while the
     * fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ouvintemain = context as Ouvintemain
    }

    /**
     * Pauses any sound still playing when the fragment leaves the foreground.
     */
    override fun onPause() {
        perdeu?.pause()
        coin?.pause()
        venceu?.pause()
        super.onPause()
    }


    /**
     * Releases all three players; this assumes onCreateView ran and created them, because the
     * non-null assertions throw if any player is null.
     */
    override fun onDestroy() {
        coin!!.release()
        perdeu!!.release()
        venceu!!.release()

        super.onDestroy()
    }
}
