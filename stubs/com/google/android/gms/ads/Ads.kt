// STAND-IN for Google Mobile Ads, which is not served here: the members that the app calls, with
// no ad server behind them. A banner loads as a plain box with the word "Ad".
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/** A size in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)

        /** The banner keeps BANNER's shape at the given width. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, width * BANNER.height / BANNER.width)
    }
}

class AdView(context: Context) : TextView(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            val dp = resources.displayMetrics.density
            layoutParams.width = (adSize!!.width * dp).toInt()
            layoutParams.height = (adSize!!.height * dp).toInt()
            setBackgroundColor(Color.LTGRAY)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            text = "Ad"
            requestLayout()
        }
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
