package com.peltarel.olamundo.olamundo.ModelagemEstruturacao

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens. Each one opens in the language saved by Preferencias.IDIOMA.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        Preferencias(newBase)
        val idioma = Preferencias.IDIOMA
        super.attachBaseContext(if (idioma == null) newBase else LocaleManager.setNewLocale(newBase, idioma))
    }
}
