package com.peltarel.olamundo.olamundo.Passatempo.openflor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws the board as square cells filling the view's width, each in paints[color].
 */
class FloodView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var paints: Array<Paint> = arrayOf()
    private var boardSize = 1
    private var game: Game? = null

    fun setPaints(paints: Array<Paint>) {
        this.paints = paints
    }

    fun setBoardSize(boardSize: Int) {
        this.boardSize = boardSize
    }

    fun drawGame(game: Game?) {
        this.game = game
        invalidate()
    }

    // The board is square: its side is the smaller of the width and height that it is given.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val lado = minOf(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        setMeasuredDimension(lado, lado)
    }

    override fun onDraw(canvas: Canvas) {
        val jogo = game ?: return
        val celula = width.toFloat() / boardSize
        for (x in 0 until boardSize)
            for (y in 0 until boardSize)
                canvas.drawRect(x * celula, y * celula, (x + 1) * celula, (y + 1) * celula, paints[jogo.getColor(x, y)])
    }
}
