/*
 * Immutable data classes holding one playing-phase snapshot: the turn in progress, the last turn
 * split into its start and end, a draw list, two per-side clocks and a phase start time. Every
 * class carries @Keep so code shrinking leaves its name and properties intact.
 */
package com.fenvefen.core_rest.socket.model

import androidx.annotation.Keep

@Keep
data class PlayingPhase(
    val playingPh: PlayingPh
) {
    @Keep
    data class PlayingPh(
        val currTurn: CurrTurn,
        val lastTurn: LastTurn,
        val draw: List<Any>,
        val wClk: WClk,
        val bClk: BClk,
        val phStart: Long
    ) {
        @Keep
        data class CurrTurn(
            val absNum: Int,
            val clr: Boolean,
            val clk: Clk,
            val ts: Long
        ) {
            @Keep
            data class Clk(
                val spent: Int,
                val limit: Int
            )
        }

        @Keep
        data class LastTurn(
            val start: Start,
            val end: End
        ) {
            @Keep
            data class Start(
                val absNum: Int,
                val clr: Boolean,
                val clk: Clk,
                val ts: Long
            ) {
                @Keep
                data class Clk(
                    val spent: Int,
                    val limit: Int
                )
            }

            @Keep
            data class End(
                val uci: String,
                val san: String,
                val fen: String,
                val clk: Clk,
                val ts: Long
            ) {
                @Keep
                data class Clk(
                    val spent: Int,
                    val limit: Int
                )
            }
        }

        /**
         * WClk and BClk have identical fields but are distinct types, so one function taking
         * either needs overloads.
         */
        @Keep
        data class WClk(
            val spent: Int,
            val limit: Int
        )

        @Keep
        data class BClk(
            val spent: Int,
            val limit: Int
        )
    }
}
