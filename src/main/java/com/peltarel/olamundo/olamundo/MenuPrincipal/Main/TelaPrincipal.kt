/*
 * Runs the app's main screen: it applies the saved theme, sets the layout, loads ads for
 * non-premium users, places a GameOpenFlor fragment, builds the toolbar and side drawer, and may
 * show a rating prompt. Drawer choices open other activities, show dialogs or fire external
 * intents, and a language choice stores the locale and restarts the app through SplashActivity.
 * mInterstitialAd is shared state: the load callbacks fill it, and it is cleared once the ad shows
 * or fails. The lateinit views and menu are assigned in onCreate and NAVIGATION, so most methods
 * are only valid after onCreate has run.
 */
package com.peltarel.olamundo.olamundo.MenuPrincipal.Main

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.navigation.NavigationView
import com.peltarel.olamundo.olamundo.MenuPrincipal.SplashActivity
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.BaseActivity
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.CustomTypefaceSpan
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.LocaleManager
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.Preferencias
import com.peltarel.olamundo.olamundo.Passatempo.openflor.GameOpenFlor
import com.peltarel.olamundo.olamundo.Premium.Premium
import com.peltarel.olamundo.olamundo.R

/**
 * Main activity that hosts the game fragment, implements the Ouvintemain callbacks for
 * interstitials and confetti, and listens for side-drawer item clicks.
 */
class TelaPrincipal:BaseActivity(), Ouvintemain, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Null means no interstitial is ready to show. The load callbacks set it, and the full-screen
     * callback sets it back to null once the ad is shown or fails to show, so the same ad is never
     * shown twice.
     */
    var mInterstitialAd: InterstitialAd? = null // Objeto do anuncio
    private var initialLayoutComplete =false
    private var typeface: Typeface?=null
    private lateinit var preferencias: Preferencias
    private var alertbaixando: AlertDialog? = null
    private var alertbaixar: AlertDialog? = null
    private var alerta2: AlertDialog? = null
    /**
     * Stays null until the end of onCreate. Until then the safe-call chain in OpenAnimationKonfete
     * does nothing.
     */
    private var viewKonfetti: nl.dionsegijn.konfetti.KonfettiView?=null
    private lateinit var tolbartextview: TextView
    /**
     * Holds whichever dialog was built last (language list, credits or rating prompt). The button
     * lambdas dismiss it through this field, so each builder must assign it before the dialog can
     * be clicked.
     */
    private lateinit var alerta: AlertDialog
    private lateinit var navsentimentotitulo: TextView
    /**
     * Holds the drawer menu. It is assigned in NAVIGATION and then walked by applyFontNav.
     */
    private lateinit var m: Menu // Variavel para CASTEAR O MENU LEFT tela lateral, MENU PRINCIPAL
    lateinit var drawerLayout: DrawerLayout // VARIAVEL  QUE IDENTIFICA O LAYOUT QUE FARA O MENU APARECER OU SUMIR
    lateinit var navigationView: NavigationView // NAVEGATION VIEW[TELA LATERAL DO MENU]
    var teladefinida:Int=0
 private lateinit var navicone:ImageView

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        preferencias = Preferencias(this)
//TEMA APP
        val temaapp = Preferencias.TEMAAPP
        // The theme must be set before setContentView so the inflated layout uses it. The cast
        // throws if the stored value is not an Int.
        setTheme(temaapp as Int)
        setContentView(R.layout.activity_tela_principal)
        // The ads are loaded right after the layout exists because carregaranuncio looks up
        // adsContainer in it.
        carregaranuncio()

        fragmentdefinido()

        typeface = ResourcesCompat.getFont(this, R.font.font1)
         // This must be assigned before NAVIGATION, which ends by calling setTypeface and reads
         // this field.
         tolbartextview = findViewById(R.id.title)
        tolbartextview.text = getString(R.string.app_name)
        //SetupNavigation APP
        NAVIGATION()
        //AVALIACAO PRA APP
        mostraravaliacao()
        // The confetti view is looked up last, so confetti requested before this point is silently
        // skipped.
        viewKonfetti=findViewById(R.id.viewKonfetti)

    }

    //FRAGMENT DEFINIDO
    private fun fragmentdefinido() {

        // A new fragment instance is made on every onCreate and replaces whatever the container
        // holds. No back-stack entry is added, so Back is handled by onBackPressed.
        val mdestino = GameOpenFlor()
        // Cria uma nova transação de fragmento
        val transaction = supportFragmentManager.beginTransaction()

        // Define a animação personalizada
        transaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_right,
            R.anim.exit_to_left
        )
        // Substitui o fragmento em R.id.fragment_container
        transaction.replace(R.id.fragment_container, mdestino)
        // Executa a transação
        transaction.commit()
    }




    /**
     * Ads load only when PREMIUM is exactly 0. A null or any other value skips both the banner and
     * the interstitial.
     */
    private fun carregaranuncio() {
        val premium = Preferencias.PREMIUM
        if (premium == 0) {
            val mAdRequest = AdRequest.Builder().build()
            //BANNER
            val layout = findViewById<LinearLayout>(R.id.adsContainer)
            // The banner is created in code with the fixed BANNER size and appended to
            // adsContainer, not declared in the layout.
            val mAdView=AdView(this)
            mAdView.adSize= AdSize.BANNER
            mAdView.adUnitId=getString(R.string.BANER)
            layout.addView(mAdView)
            mAdView.loadAd(mAdRequest)

            InterstitialAd.load(this, getString(R.string.INTER), mAdRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    // Clearing the field on show or failure makes mostrarinter skip until a new ad
                    // loads. Dismissal leaves the field alone because it was already cleared when
                    // the ad showed.
                    mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() { }
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            mInterstitialAd = null
                        }

                        override fun onAdShowedFullScreenContent() {
                            mInterstitialAd = null
                        }
                    }
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                }
            })
        }
    }
    /**
     * Repeats the interstitial load without the premium check or the banner. It preloads the next
     * ad after one has been shown.
     */
    private fun restartinter() {
        val mAdRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, getString(R.string.INTER), mAdRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() { }
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        mInterstitialAd = null
                    }

                    override fun onAdShowedFullScreenContent() {
                        mInterstitialAd = null
                    }
                }
            }
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                mInterstitialAd = null
            }
        })
    }
    /**
     * Shows an ad only for PREMIUM 0 with an ad already loaded. Otherwise it returns without doing
     * anything.
     */
    private fun mostrarinter() {
        val premium = Preferencias.PREMIUM
        if (premium == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd!!.show(this)
                // The next load starts right after show is called, while the current ad may still
                // be on screen.
                restartinter()
            }
        }
    }
    /**
     * Builds an anchored adaptive banner size from the window width. On API 30 and up the width
     * comes from getScreenWidth; on older versions it is the default display's full pixel width.
     */
    fun getBannerAdSize(context: Context): AdSize {
        val widthPixels = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Para dispositivos Android 11+ (API level 30), use WindowMetrics para obter a largura
            getScreenWidth(this)
        } else {
            // Para dispositivos anteriores, use o método antigo para obter a largura
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            outMetrics.widthPixels
        }

        // Calculate the ad size using the screen width (pixels).
        return  AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthPixels)
    }

    /**
     * On API 30 and up, subtracts the left and right system-bar insets from the window bounds. For
     * example, a width of 2340 with a 126 right inset gives 2214. Older versions return
     * DisplayMetrics.widthPixels unchanged.
     */
    fun getScreenWidth(activity: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Para dispositivos Android 11+ (API level 30)
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            // Para dispositivos anteriores
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }
    }
    //NAVEGATION VIEW E TOLBAR
    private fun NAVIGATION() {
        // Sets up the toolbar as the action bar, wires the drawer toggle, caches the header views
        // and menu, titles the premium item, and then applies the custom font. It needs
        // setContentView and tolbartextview to be set first.
        val toolbar = findViewById<Toolbar>(R.id.tolbar)
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        // The `!!` holds because setSupportActionBar was just given a toolbar. The empty title
        // leaves room for the separate title TextView.
        ab!!.setTitle("")
        ab.setDisplayHomeAsUpEnabled(true)
        //Habilita o botão para voltar
        ab.setHomeAsUpIndicator(R.drawable.ic_back)
        //Define um ícone customizado
        drawerLayout = findViewById(R.id.drawer_layout) //DECLARTA O DRAWERLAYOUT
        navigationView = findViewById(R.id.nav_view) //DECLARA A NAVIGATIONVIEW

        //Cabecalho do menu lateral
        val header = navigationView.getHeaderView(0)
        navsentimentotitulo = header.findViewById(R.id.navsentimentotitulo)
        navicone=header.findViewById(R.id.navicone)
        m = navigationView.menu //ANTES DECLARADOS OS MENUS ACIMAR DEPOIS DECLARA O MENUS AQUI
        navigationView.bringToFront() //TRAZ A NAVIGATIONVIEW PARA FRENTE
        // The two zeros are the open and close description resources. The toggle must be
        // registered as a listener and synced so its icon matches the drawer state.
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)
        navigationView.setCheckedItem(R.id.nav_premium) //MARCA O ITEM PREMIUM COMO SELECIONADO
        val MENUPREMIUM: MenuItem = m.findItem(R.id.nav_premium)
        val EPREMIUM = Preferencias.PREMIUM
        // The item gets the gr8 title unless PREMIUM is exactly 1, so null and any other value are
        // both treated as not premium.
        if (EPREMIUM == null || EPREMIUM != 1) {

            MENUPREMIUM.setTitle(getString(R.string.gr8))
        } else {
            MENUPREMIUM.setTitle(getString(R.string.gr9))
        }
        // This runs last because setTypeface walks m and styles navsentimentotitulo, and both are
        // assigned just above.
        setTypeface()
    }

    private fun applyFontNav() {
        //MENU NAVEGACA
        if (m.size() > 0) {
            var i = 0
            val length = m.size()
            while (i < length) {
                val mi = m.getItem(i)

                // for applying a font to subMenu ...
                val subMenu = mi.subMenu
                if (subMenu != null && subMenu.size() > 0) {
                    var j = 0
                    val numSubMenu = subMenu.size()

                    while (j < numSubMenu) {
                        val subMenuItem = subMenu.getItem(j)

                        applyFontToMenuItem(subMenuItem)
                        j++
                    }
                }

                // the method we have create in activity
                applyFontToMenuItem(mi)


                i++
            }
        }
    }


    private fun applyFontToMenuItem(mi: MenuItem) {
        // Replaces the title with a SpannableString whose single span covers the whole text, from
        // 0 to its length.
        val newTitle= SpannableString(mi.title)
        newTitle.setSpan(CustomTypefaceSpan("", typeface), 0, newTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mi.title=newTitle
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The help and non-premium branches start another activity and finish this one. The other
        // branches keep the activity alive.
        when(id){
            R.id.nav_help->{
                //START ACTIVITY
                val SOBRE = Intent(this, Sobre::class.java)
                startActivity(SOBRE)
                finish()
            }
            R.id.nav_premium ->{
                val ePremium = Preferencias.PREMIUM
                if (ePremium == null || ePremium != 1) {
                    //START ACTIVITY
                    val lojaprem = Intent(this, Premium::class.java)
                    startActivity(lojaprem)
                    finish()

                } else  Toast.makeText(this, getString(R.string.gr17), Toast.LENGTH_LONG).show()
            }
            R.id.nav_rate->rateMe()
            R.id.nav_instagram->instagram()
            R.id.nav_idioma->idioma()
            R.id.nav_feedback->sendEmail()
            R.id.nav_creditos->creditos()
            R.id.nav_share->share()
            R.id.nav_twitter-> twitter()
        }
        // The drawer is closed whatever item was chosen. Returning true marks the item as selected
        // in the drawer.
        drawerLayout = findViewById(R.id.drawer_layout) //VOLTA O DRAWERLAYOUT
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Sends a plain-text ACTION_SEND with a recipient, subject and body through a chooser with an
     * empty title.
     */
    private fun sendEmail() {
        val recipients = arrayOf("feedback@apps.example")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, recipients)
        intent.putExtra(Intent.EXTRA_SUBJECT, "subject")
        intent.putExtra(Intent.EXTRA_TEXT, "mail body")
        startActivity(Intent.createChooser(intent, ""))
    }

    /**
     * Stores the language in Preferencias, applies it through LocaleManager, and then restarts
     * from SplashActivity and finishes this activity so the screens are built again under the new
     * locale. The mContext argument is not read.
     */
    private fun setNewLocale(mContext: AppCompatActivity, language: String) {
        Preferencias.IDIOMA(language)
        LocaleManager.setNewLocale(this, language)

        //MENU PRINCIPAL
        val menu = Intent(this, SplashActivity::class.java)
        startActivity(menu)
        finish()
    }

    private fun idioma() {
        // Inflates the language list, gives all 17 buttons the custom font, and maps each button
        // to one language code passed to setNewLocale.
        val mAlert: View = layoutInflater.inflate(R.layout.listidioma, null)
        val tt1=mAlert.findViewById<TextView>(R.id.botao1)
        val tt2=mAlert.findViewById<TextView>(R.id.botao2)
        val tt3=mAlert.findViewById<TextView>(R.id.botao3)
        val tt4=mAlert.findViewById<TextView>(R.id.botao4)
        val tt5=mAlert.findViewById<TextView>(R.id.botao5)
        val tt6=mAlert.findViewById<TextView>(R.id.botao6)
        val tt7=mAlert.findViewById<TextView>(R.id.botao7)
        val tt8=mAlert.findViewById<TextView>(R.id.botao8)
        val tt9=mAlert.findViewById<TextView>(R.id.botao9)
        val tt10=mAlert.findViewById<TextView>(R.id.botao10)
        val tt11=mAlert.findViewById<TextView>(R.id.botao11)
        val tt12=mAlert.findViewById<TextView>(R.id.botao12)
        val tt13=mAlert.findViewById<TextView>(R.id.botao13)
        val tt14=mAlert.findViewById<TextView>(R.id.botao14)
        val tt15=mAlert.findViewById<TextView>(R.id.botao15)
        val tt16=mAlert.findViewById<TextView>(R.id.botao16)
        val tt17=mAlert.findViewById<TextView>(R.id.botao17)
        tt1.typeface=typeface
        tt2.typeface=typeface
        tt3.typeface=typeface
        tt4.typeface=typeface
        tt5.typeface=typeface
        tt6.typeface=typeface
        tt7.typeface=typeface
        tt8.typeface=typeface
        tt9.typeface=typeface
        tt10.typeface=typeface
        tt11.typeface=typeface
        tt12.typeface=typeface
        tt13.typeface=typeface
        tt14.typeface=typeface
        tt15.typeface=typeface
        tt16.typeface=typeface
        tt17.typeface=typeface

        mAlert.findViewById<View>(R.id.botao1).setOnClickListener {
            setNewLocale(this, "en")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao2).setOnClickListener {
            setNewLocale(this, "pt")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao3).setOnClickListener {
            setNewLocale(this, "es")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao4).setOnClickListener {
            setNewLocale(this, "fr")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao5).setOnClickListener {
            setNewLocale(this, "DE")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao6).setOnClickListener {
            setNewLocale(this, "it")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao7).setOnClickListener {
            setNewLocale(this, "in")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao8).setOnClickListener {
            setNewLocale(this, "ja")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao9).setOnClickListener {
            setNewLocale(this, "ko")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao10).setOnClickListener {
            setNewLocale(this, "hi")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao11).setOnClickListener {
            setNewLocale(this, "bn")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao12).setOnClickListener {
            setNewLocale(this, "ar")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao13).setOnClickListener {
            setNewLocale(this, "fa")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao14).setOnClickListener {
            setNewLocale(this, "tr")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao15).setOnClickListener {
            setNewLocale(this, "ru")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao16).setOnClickListener {
            setNewLocale(this, "th")
            alerta.dismiss()
        }
        mAlert.findViewById<View>(R.id.botao17).setOnClickListener {
            setNewLocale(this, "vi")
            alerta.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        builder.setView(mAlert)
        // alerta is assigned here before show, so the lambdas above dismiss this same dialog when
        // tapped.
        alerta = builder.create()
        val window = alerta.window
        // A transparent window background lets the inflated layout's own background stand alone.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alerta.show()
    }

    /**
     * Opens a fixed profile URL with ACTION_VIEW. The same pattern is used in twitter below.
     */
    private fun instagram() {
        val urls = "https://www.instagram.com/exemploapp/"
        val url = Intent(Intent.ACTION_VIEW, Uri.parse(urls))
        startActivity(url)
    }

    private fun twitter() {
        val urls = "https://twitter.com/exemploapp"
        val url = Intent(Intent.ACTION_VIEW, Uri.parse(urls))
        startActivity(url)
    }

    /**
     * Sends the store link as plain text with ACTION_SEND and no chooser wrapper.
     */
    private fun share() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=com.example.app"
        )
        sharingIntent.type = "text/plain"
        startActivity(sharingIntent)
    }

    /**
     * Shows the credits layout in a dialog with a transparent window. It reuses alerta, replacing
     * any dialog reference held there.
     */
    private fun creditos() {
        val view0: View =
            layoutInflater.inflate(R.layout.creditos, null)

        val builder = AlertDialog.Builder(this)
        builder.setView(view0)
        alerta = builder.create()
        val window = alerta.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alerta.show()
    }
    private fun reflesh() {
        val menu = Intent(this, SplashActivity::class.java)
        startActivity(menu)
        finish()
    }
    /**
     * Reloads the font and applies it to the toolbar title, the drawer header title and every menu
     * item. It needs all three lateinit fields to be set, or it throws.
     */
    private fun setTypeface(){
        typeface = ResourcesCompat.getFont(this, R.font.font1)
        tolbartextview.typeface=typeface
        navsentimentotitulo.typeface=typeface
        applyFontNav()
    }


    //NOTA
    private fun mostraravaliacao() {
        // The prompt appears only when the stored counter is exactly 3, and the counter is then
        // reset to 0. For example, 3 shows the dialog and stores 0, while 4 (stored after
        // accepting) and null show nothing.
        val contadoravaliacao = Preferencias.AVALIE
        if (contadoravaliacao != null) {
            if (contadoravaliacao == 3) {
                Avalie()
                Preferencias.AVALIE(0)
            }
        }
    }

    /**
     * Builds the rating prompt. "Sim" stores 4, opens the store and dismisses the dialog, so
     * mostraravaliacao no longer matches. "Nao" only dismisses.
     */
    private fun Avalie() {//CORPO
        val mAlert: View = layoutInflater.inflate(R.layout.caixaavaliacao, null)
        val textotitulo=mAlert.findViewById<TextView>(R.id.textotitulo)
        val textosubtitulo=mAlert.findViewById<TextView>(R.id.textosubtitulo)
        val sim=mAlert.findViewById<TextView>(R.id.sim)
        val nao=mAlert.findViewById<TextView>(R.id.nao)
        textotitulo.typeface=typeface
        textosubtitulo.typeface=typeface
        sim.typeface=typeface
        nao.typeface=typeface
        mAlert.findViewById<View>(R.id.sim).setOnClickListener {
            Preferencias.AVALIE(4)
            rateMe()
            alerta.dismiss()
        }
        //CANCEL
        mAlert.findViewById<View>(R.id.nao).setOnClickListener { alerta.dismiss() }
        val builder = AlertDialog.Builder(this)
        builder.setView(mAlert)
        alerta = builder.create()
        val window = alerta.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alerta.show()
    }

    /**
     * Tries the market: URI first. If no app handles it, the ActivityNotFoundException falls back
     * to the web store URL built from this app's packageName.
     */
    fun rateMe() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
        }
    }



    /**
     * This Ouvintemain callback shows the interstitial under the same premium and readiness rules
     * as mostrarinter.
     */
    override fun OpenIntertertial() {
        mostrarinter()
    }

    override fun OpenAnimationKonfete() {
        // Emits squares and circles of size 12 in three colors, in all directions from 0 to 359
        // degrees, at speeds from 1 to 5. Each piece lives 1500 ms and fades out.
        viewKonfetti?.build()?.addColors(
            Color.YELLOW,
            Color.BLUE,
            Color.MAGENTA
        )
            ?.setDirection(0.0, 359.0)
            ?.setSpeed(
                1f,
                5f
            )
            ?.setFadeOutEnabled(true)
            ?.setTimeToLive(1500L)
            ?.addShapes(nl.dionsegijn.konfetti.models.Shape.Square, nl.dionsegijn.konfetti.models.Shape.Circle)
            ?.addSizes(nl.dionsegijn.konfetti.models.Size(12))
            ?.setPosition(
                -50f,
                (viewKonfetti?.width ?: 0) + 50f,
                -50f,
                -50f)
            ?.streamFor(
                300,
                1500L
            )
    }

    override fun onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does Back
        // finish the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }
}
