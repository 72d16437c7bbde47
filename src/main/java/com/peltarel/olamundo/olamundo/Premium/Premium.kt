/*
 * Opens the store layout and wires its buy button to Loja.comprar, whose boolean result decides
 * whether PREMIUM is stored and which message the status text shows.
 */
package com.peltarel.olamundo.olamundo.Premium

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.BaseActivity
import com.peltarel.olamundo.olamundo.ModelagemEstruturacao.Preferencias
import com.peltarel.olamundo.olamundo.R
import loja.Loja

/**
 * The store screen. A paid purchase stores PREMIUM 1, which turns the ads off.
 */
class Premium : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.premium)
        val estado = findViewById<TextView>(R.id.estado)
        findViewById<View>(R.id.comprar).setOnClickListener {
            Loja.comprar { pago ->
                if (pago) {
                    // This is written before the status text changes; on a failed purchase nothing
                    // is stored, so PREMIUM keeps its earlier value, 0 by default.
                    Preferencias.PREMIUM(1)
                    estado.text = getString(R.string.gr9)
                } else estado.text = getString(R.string.premium_falhou)
            }
        }
    }
}
