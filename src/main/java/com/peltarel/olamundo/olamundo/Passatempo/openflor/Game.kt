package com.peltarel.olamundo.olamundo.Passatempo.openflor

import java.util.LinkedList
import kotlin.random.Random

/**
 * A square board of color indices 0 until numColors. Each flood recolors the region joined to
 * cell (0, 0) and counts one step. The same seed gives the same board.
 */
class Game(private val boardSize: Int, numColors: Int, seed: String? = null) {

    private val random = if (seed == null) Random.Default else Random(seed.hashCode())
    private val board = Array(boardSize) { IntArray(boardSize) { random.nextInt(numColors) } }

    var steps = 0
        private set

    // 25 moves for 14x14 cells and 6 colors, growing with the board and the number of colors.
    val maxSteps = 25 * boardSize * numColors / (14 * 6)

    fun getColor(x: Int, y: Int) = board[x][y]

    fun flood(color: Int) {
        val oldColor = board[0][0]
        steps++
        if (oldColor == color) return
        val fila = LinkedList(listOf(0 to 0))
        board[0][0] = color
        while (fila.isNotEmpty()) {
            val (x, y) = fila.removeFirst()
            for ((nx, ny) in listOf(x + 1 to y, x - 1 to y, x to y + 1, x to y - 1)) {
                if (nx in 0 until boardSize && ny in 0 until boardSize && board[nx][ny] == oldColor) {
                    board[nx][ny] = color
                    fila.add(nx to ny)
                }
            }
        }
    }

    fun checkWin() = board.all { linha -> linha.all { it == board[0][0] } }
}
