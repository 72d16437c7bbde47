/*
 * Unit tests of Game alone, without Android: a fixed seed makes the 14x14 board reproducible, and
 * celulas snapshots it as lists by x so boards can be compared before and after a flood.
 */
package com.peltarel.olamundo.olamundo

import com.peltarel.olamundo.olamundo.Passatempo.openflor.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GameTest {

    private fun celulas(jogo: Game) = (0 until 14).map { x -> (0 until 14).map { y -> jogo.getColor(x, y) } }

    @Test
    fun floodJuntaARegiaoEContaUmPasso() {
        val jogo = Game(14, 6, "semente")
        assertEquals(celulas(jogo), celulas(Game(14, 6, "semente")))
        // 25 * 14 * 6 / (14 * 6) = 25.
        assertEquals(25, jogo.maxSteps)
        val antes = celulas(jogo)
        val velha = antes[0][0]
        val nova = (velha + 1) % 6
        jogo.flood(nova)
        assertEquals(1, jogo.steps)
        val depois = celulas(jogo)
        // Every recolored cell had the old color and now touches the region of the new one.
        for (x in 0 until 14) for (y in 0 until 14) {
            if (antes[x][y] == depois[x][y]) continue
            assertEquals(velha, antes[x][y])
            assertEquals(nova, depois[x][y])
        }
        assertEquals(nova, depois[0][0])
        // The corner's right and lower neighbours that had the old color must have joined the
        // region.
        for ((x, y) in listOf(1 to 0, 0 to 1)) if (antes[x][y] == velha) assertEquals(nova, depois[x][y])
        assertFalse(jogo.checkWin())
    }

    @Test
    fun vitoriaQuandoSoHaUmaCor() {
        val jogo = Game(2, 6, "b")
        // Each move floods to the lowest color index that is on the board but not in the corner;
        // with seed "b" the win is expected within three floods.
        while (!jogo.checkWin()) jogo.flood((0 until 6).first { c -> c != jogo.getColor(0, 0) && (0..1).any { x -> (0..1).any { y -> jogo.getColor(x, y) == c } } })
        assertTrue(jogo.steps <= 3)
    }
}
