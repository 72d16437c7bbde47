// STAND-IN for the store's billing service, which is not rebuilt here. There is no store, so
// every purchase answers unpaid. Only code among the tests may set pago.
package loja

object Loja {
    internal var pago = false

    fun comprar(resposta: (Boolean) -> Unit) = resposta(pago)
}
