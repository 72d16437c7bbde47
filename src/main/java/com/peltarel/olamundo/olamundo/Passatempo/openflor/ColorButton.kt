/*
 * Styles a text view as a flat color swatch with a centered, bold white label under a black
 * shadow, so the label shows against both light and dark fills.
 */
package com.peltarel.olamundo.olamundo.Passatempo.openflor

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import androidx.preference.PreferenceManager

/**
 * A button filled with one board color. Its number shows only in color-blind mode.
 */
class ColorButton(context: Context?) : TextView(context) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setShadowLayer(3f, 0f, 0f, Color.BLACK)
        setTypeface(typeface, Typeface.BOLD)
    }

    fun setColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setColorBlindText(texto: String) {
        // The setting is read anew on each call and defaults to false, so a changed setting shows
        // only once the text is set again.
        val daltonico = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("color_blind_mode", false)
        text = if (daltonico) texto else ""
    }
}
