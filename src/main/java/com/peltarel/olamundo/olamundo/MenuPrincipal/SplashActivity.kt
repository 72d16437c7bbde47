package com.peltarel.olamundo.olamundo.MenuPrincipal

import android.content.Intent
import android.os.Bundle
import com.peltarel.olamundo.olamundo.MenuPrincipal.Main.TelaPrincipal
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.BaseActivity
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.Preferencias

/**
 * The launcher. It counts the launch, which TelaPrincipal reads to show the rating prompt, and
 * opens the main screen.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //CONTA O USO PARA A AVALIACAO
        Preferencias.AVALIE((Preferencias.AVALIE ?: 0) + 1)
        startActivity(Intent(this, TelaPrincipal::class.java))
        finish()
    }
}
