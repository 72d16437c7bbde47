package com.peltarel.olamundo.olamundo.ModelagemEstruturacao

import android.content.Context
import android.content.SharedPreferences
import com.peltarel.olamundo.olamundo.R

/**
 * The app's stored values. Building one points the companion at the app's SharedPreferences,
 * and the companion reads and writes them.
 */
class Preferencias(context: Context?) {

    init {
        if (context != null) sp = context.applicationContext.getSharedPreferences("preferencias", Context.MODE_PRIVATE)
    }

    companion object {
        private var sp: SharedPreferences? = null

        val TEMAAPP: Int? get() = sp?.getInt("temaapp", R.style.AppTheme)
        val PREMIUM: Int? get() = sp?.getInt("premium", 0)
        val AVALIE: Int? get() = sp?.getInt("avalie", 0)
        val IDIOMA: String? get() = sp?.getString("idioma", null)

        fun PREMIUM(valor: Int) = sp!!.edit().putInt("premium", valor).apply()
        fun AVALIE(valor: Int) = sp!!.edit().putInt("avalie", valor).apply()
        fun IDIOMA(idioma: String) = sp!!.edit().putString("idioma", idioma).apply()

        // MELHOR TEMPO: no win is stored yet while it holds Long.MAX_VALUE.
        fun getNHIGHSCORE(): Long = sp!!.getLong("nhighscore", Long.MAX_VALUE)
        fun NHIGHSCORE(tempo: Long) = sp!!.edit().putLong("nhighscore", tempo).apply()
        fun getSHIGHSCORE(): String = sp!!.getString("shighscore", "")!!
        fun SHIGHSCORE(tempo: String) = sp!!.edit().putString("shighscore", tempo).apply()
    }
}
