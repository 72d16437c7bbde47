package com.peltarel.olamundo.olamundo.MenuPrincipal.Main

import android.os.Bundle
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.BaseActivity
import com.peltarel.olamundo.olamundo.R

/**
 * The about screen: the app's name, its version and what it is.
 */
class Sobre : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sobre)
    }
}
