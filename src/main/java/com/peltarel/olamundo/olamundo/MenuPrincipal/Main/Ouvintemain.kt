package com.peltarel.olamundo.olamundo.MenuPrincipal.Main

/**
 * The game fragment calls its host through this interface: TelaPrincipal shows an interstitial
 * and the confetti.
 */
interface Ouvintemain {
    fun OpenIntertertial()
    fun OpenAnimationKonfete()
}
