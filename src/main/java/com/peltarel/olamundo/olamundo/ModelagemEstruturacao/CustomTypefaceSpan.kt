package com.peltarel.olamundo.olamundo.ModelagemEstruturacao

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * This draws and measures its text in typeface. A null typeface leaves the paint's own.
 */
class CustomTypefaceSpan(family: String, private val typeface: Typeface?) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        if (typeface != null) ds.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        if (typeface != null) paint.typeface = typeface
    }
}
