/*
 * Models the payload for an active game as immutable nested data classes: the current phase name,
 * start times for the scheduled, connecting and playing phases, session counters, and the game's
 * configuration. Callers reach turns and clocks through the playing phase, which is nullable and
 * must be checked first. Every type carries @Keep, so code shrinking leaves class and property
 * names as written and they keep matching any name-based mapping.
 */
package com.fenvefen.core_rest.api.newgaming

import androidx.annotation.Keep

@Keep
data class ActiveGameResponse(
    val cause: String,
    val currPh: String,
    val scheduledPh: Phase,
    val connectingPh: Phase,
    val playingPh: PlayingPh?,
    val misc: Misc,
    val cfg: Cfg
) {
    @Keep
    data class Phase(
        val phStart: Long
    )

    /**
     * currTurn holds only a TurnStart because that turn has no end yet, while turns holds complete
     * start and end pairs; lastTurn is nullable, so code reading it must handle null.
     */
    @Keep
    data class PlayingPh(
        val currTurn: TurnStart,
        val lastTurn: Turn?,
        val wClk: GameClock,
        val bClk: GameClock,
        val phStart: Long,
        val turns: List<Turn>
    ) {
        @Keep
        data class Turn(
            val start: TurnStart,
            val end: TurnEnd
        )

        /**
         * ts and trueTs are separate Long fields, so readers must pick the one they mean.
         */
        @Keep
        data class TurnStart(
            val absNum: Int,
            val clr: Boolean,
            val clk: GameClock,
            val ts: Long,
            val trueTs: Long
        )

        /**
         * The move is stored in three string fields, uci, san and fen, alongside the clock after
         * the move.
         */
        @Keep
        data class TurnEnd(
            val uci: String,
            val san: String,
            val fen: String,
            val clk: GameClock,
            val ts: Long
        )

        /**
         * spent is the only var in the whole model, so a clock can be updated in place; because
         * data class equality and hashCode include it, changing spent changes both.
         */
        @Keep
        data class GameClock(
            val limit: Long,
            var spent: Long
        )
    }

    /**
     * Each side has a session count paired with its own timestamp; vSessions has no timestamp of
     * its own.
     */
    @Keep
    data class Misc(
        val wSessions: Int,
        val wSessionsTs: Long,
        val bSessions: Int,
        val bSessionsTs: Long,
        val vSessions: Int,
        val ts: Long,
        val version: Int
    )

    @Keep
    data class Cfg(
        val gId: String,
        val wPId: String,
        val bPId: String,
        val scheduledPhCfg: ScheduledPhCfg,
        val connectingPhCfg: ConnectingPhCfg,
        val playingPhCfg: PlayingPhCfg,
        val playerSessionCfg: PlayerSessionCfg,
        val publicExtra: PublicExtra?,
    ) {
        @Keep
        data class ScheduledPhCfg(
            val start: Long,
            val warns: List<Int>
        )

        @Keep
        data class ConnectingPhCfg(
            val wSessionRequired: Boolean,
            val bSessionRequired: Boolean,
            val warns: List<Int>,
            val abort: Int
        )

        @Keep
        data class PlayingPhCfg(
            val wPreFirstMoveCfg: PreFirstMoveCfg,
            val bPreFirstMoveCfg: PreFirstMoveCfg,
            val wFirstMoveCfg: FirstMoveCfg,
            val bFirstMoveCfg: FirstMoveCfg,
            val wTc: PTc,
            val bTc: PTc,
            val lossIfDisconnectedFor: Int
        ) {
            @Keep
            data class PreFirstMoveCfg(
                val timeout: Int,
                val abortOnTimeout: Boolean
            )

            @Keep
            data class FirstMoveCfg(
                val warns: List<Int>,
                val abort: Int
            )

            /**
             * Both fields reuse the IncrOnEachMove type, so the each-move and numbered-move
             * increments share the incr and clrNum shape.
             */
            @Keep
            data class PTc(
                val incrOnEachMove: IncrOnEachMove,
                val incrOnNumberedMove: IncrOnEachMove
            ) {
                @Keep
                data class IncrOnEachMove(
                    val incr: Int,
                    val clrNum: Int
                )
            }
        }

        @Keep
        data class PlayerSessionCfg(
            val minTurnDur: Int,
            val maxLat: Int,
            val leelaBotsCfg: List<LeelaBotsCfg>
        ) {
            @Keep
            data class LeelaBotsCfg(
                val clr: Boolean,
                val moveReqTemplate: MoveReqTemplate
            ) {
                @Keep
                data class MoveReqTemplate(
                    val skill: Int,
                    val seconds: Int,
                    val pre_first_move_timeout: Int,
                    val is_humanlike_bot: Boolean,
                    val is_weak_bot: Boolean,
                    val game_type: String,
                    val board_uid: String
                )
            }
        }

        /**
         * tournament_id defaults to null, so building this without it yields null rather than
         * failing.
         */
        @Keep
        data class PublicExtra(
            val rating: String,
            val white_player: Player,
            val black_player: Player,
            val time_control: TimeControl,
            val rId: String,
            val tournament_id: Int? = null,
        ) {
            /**
             * rating is an Int here but a String on PublicExtra, and birth_date may be null.
             */
            @Keep
            data class Player(
                val full_name: String,
                val rating: Int,
                val avatar: String,
                val rank: String,
                val birth_date: String?,
                val uid: String,
                val player_id: Int
            )

            @Keep
            data class TimeControl(
                val board_type_name: String,
                val start_time: String,
                val increment: String
            )
        }
    }
}
