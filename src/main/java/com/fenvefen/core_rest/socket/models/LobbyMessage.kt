/*
 * Defines the typed shape of a lobby socket message. LobbyMessage subclasses the socket Payload
 * type, imported as SocketMessage, and wraps one optional Payload plus optional Matches. Payload
 * is a flat set of nullable fields, and any given message may fill only some of them. Deeper
 * values nest under it: records with a Ph suffix, a config tree under Cfg, and clock and turn
 * records under PlayingPh. The two import aliases exist because, inside LobbyMessage, the nested
 * class Payload would otherwise shadow both imported Payload types. None of the classes has
 * behaviour; all are data classes with generated equals, hashCode, copy and componentN.
 */
package com.fenvefen.core_rest.socket.models

import androidx.annotation.Keep
import app.duel.socket.Payload as SocketMessage
import com.fenvefen.core_rest.socket.models.Payload as SocketPayload

@Keep
data class LobbyMessage(
    val payload: Payload?,
    val matches: Matches? = null
) : SocketMessage() {
    /**
     * Reuses Payload.TagValue, so tag data here and inside Payload have one type and compare equal
     * by content.
     */
    @Keep
    data class Matches(
        val tag_value: Payload.TagValue? = null
    )

    /**
     * Inside LobbyMessage this name resolves to this nested class, not to either imported Payload.
     * Every property is nullable and defaults to null, so Payload(gameId = x) leaves all the other
     * fields null. state is typed Any?, so readers must check its runtime type before using it.
     */
    @Keep
    data class Payload(
        val tag_value: TagValue? = null,
        val key: String? = null,
        val state: Any? = null,
        val duelChallengeId: String? = null,
        val inviteCode: String? = null,
        val challengerId: String? = null,
        val acceptorId: String? = null,
        val oppId: String? = null,
        val gameId: String? = null,
        val cause: String? = null,
        val currPh: String? = null,
        val scheduledPh: ScheduledPh? = null,
        val connectingPh: ScheduledPh? = null,
        val donePh: DonePh? = null,
        val misc: Misc? = null,
        val cfg: Cfg? = null,
        val playingPh: PlayingPh? = null,

        val number: Int? = null,
        val time_control: TimeControl? = null,
        val start: String? = null,
        val sender: Sender? = null,
        val payload: SocketPayload? = null

    ) {
        /**
         * Unlike Payload, every field here is non-null with no default, so building a Misc needs
         * all seven values.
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

        /**
         * result is required; reason and phStart may be null but have no defaults, so they must
         * still be passed.
         */
        @Keep
        data class DonePh(
            val result: String,
            val reason: String?,
            val phStart: Long?
        )

        /**
         * All three times are optional strings, and nothing here parses or checks them.
         */
        @Keep
        data class TimeControl(
            val start_time: String? = null,
            val white_start_time: String? = null,
            val black_start_time: String? = null
        )

        @Keep
        data class Sender(
            val clr: Boolean
        )

        /**
         * Every field is nullable but has no default, so all ten must be passed when constructing
         * one. The trailing comma before the closing parenthesis is legal Kotlin.
         */
        @Keep
        data class PayloadState(
            val signup_start: String?,
            val signup_finish: String?,
            val status: Int?,
            val start: String?,
            val id: Int?,
            val signup_opened: Boolean?,
            val signed_up_amount: Int?,
            val unsigned_amount: Int?,
            val current_tour_number: Int?,
            val available: Boolean?,

            )

        /**
         * Holds a single Long and is the type of both scheduledPh and connectingPh in Payload.
         */
        @Keep
        data class ScheduledPh(
            val phStart: Long
        )

        /**
         * All eight members are non-null and required, so a Cfg can only be built once every
         * sub-config exists.
         */
        @Keep
        data class Cfg(
            val gId: String,
            val wPId: String,
            val bPId: String,
            val scheduledPhCfg: ScheduledPhCfg,
            val connectingPhCfg: ConnectingPhCfg,
            val playingPhCfg: PlayingPhCfg,
            val playerSessionCfg: PlayerSessionCfg,
            val publicExtra: PublicExtra
        ) {
            @Keep
            data class ScheduledPhCfg(
                val warns: List<Int>,
                val start: Long
            )

            @Keep
            data class ConnectingPhCfg(
                val wSessionRequired: Boolean,
                val bSessionRequired: Boolean,
                val warns: List<Int>,
                val abort: Int
            )

            // Both pre-first-move fields share the PreFirstMoveCfg type, while the first-move and
            // Tc fields use separate per-side types.
            @Keep
            data class PlayingPhCfg(
                val wFirstMoveCfg: WFirstMoveCfg,
                val bFirstMoveCfg: BFirstMoveCfg,
                val wTc: WTc,
                val bTc: BTc,
                val lossIfDisconnectedFor: Int,
                val wPreFirstMoveCfg: PreFirstMoveCfg,
                val bPreFirstMoveCfg: PreFirstMoveCfg
            ) {
                /**
                 * Has the same fields as BFirstMoveCfg but is a distinct type. A value of one
                 * cannot be passed where the other is expected, so convert field by field.
                 */
                @Keep
                data class WFirstMoveCfg(
                    val warns: List<Int>,
                    val abort: Int
                )

                @Keep
                data class BFirstMoveCfg(
                    val warns: List<Int>,
                    val abort: Int
                )

                /**
                 * WTc declares its own IncrOnEachMove and IncrOnNumberedMove, so these differ from
                 * the BTc classes of the same names despite identical fields.
                 */
                @Keep
                data class WTc(
                    val init: Int,
                    val incrOnEachMove: IncrOnEachMove,
                    val incrOnNumberedMove: IncrOnNumberedMove
                ) {
                    @Keep
                    data class IncrOnEachMove(
                        val incr: Int,
                        val clrNum: Int
                    )

                    @Keep
                    data class IncrOnNumberedMove(
                        val incr: Int,
                        val clrNum: Int
                    )
                }

                /**
                 * Mirrors WTc field for field, yet neither BTc nor its nested increment classes
                 * can be assigned to the WTc ones.
                 */
                @Keep
                data class BTc(
                    val init: Int,
                    val incrOnEachMove: IncrOnEachMove,
                    val incrOnNumberedMove: IncrOnNumberedMove
                ) {
                    @Keep
                    data class IncrOnEachMove(
                        val incr: Int,
                        val clrNum: Int
                    )

                    @Keep
                    data class IncrOnNumberedMove(
                        val incr: Int,
                        val clrNum: Int
                    )
                }

                @Keep
                data class PreFirstMoveCfg(
                    val timeout: Int,
                    val abortOnTimeout: Boolean
                )
            }

            @Keep
            data class PlayerSessionCfg(
                val minTurnDur: Int,
                val maxLat: Int,
                val leelaBotsCfg: List<LeelaBotsCfg>
            ) {
                /**
                 * leelaBotsCfg is a list, so it holds zero or more entries, each pairing a clr
                 * flag with its MoveReqTemplate.
                 */
                @Keep
                data class LeelaBotsCfg(
                    val clr: Boolean,
                    val moveReqTemplate: MoveReqTemplate
                ) {
                    /**
                     * author_style is Any?, so its shape is not fixed here; the other six fields
                     * are required and non-null.
                     */
                    @Keep
                    data class MoveReqTemplate(
                        val skill: Int,
                        val seconds: Int,
                        val author_style: Any?,
                        val is_humanlike_bot: Boolean,
                        val is_weak_bot: Boolean,
                        val game_type: String,
                        val board_uid: String
                    )
                }
            }

            // Within PublicExtra, TimeControl names the nested class below rather than
            // Payload.TimeControl, so the two are unrelated types with different fields.
            @Keep
            data class PublicExtra(
                val rId: String,
                val rating: String?,
                val time_control: TimeControl?,
                val tournament_id: Int?
            ) {
                @Keep
                data class TimeControl(
                    val board_type_name: String?,
                    val start_time: String?,
                    val increment: String?,
                    val set_time_on_move: Boolean?
                )
            }
        }

        /**
         * lastTurn uses the same LastTurn type as the entries of turns, but lastTurn is nullable
         * while turns is not. draw may be null as well as empty.
         */
        @Keep
        data class PlayingPh(
            val currTurn: CurrTurn,
            val lastTurn: LastTurn?,
            val draw: List<String>?,
            val wClk: WClk,
            val bClk: BClk,
            val phStart: Long,
            val turns: List<LastTurn>,
            val wDrawOffers: Int,
            val bDrawOffers: Int
        ) {
            /**
             * This Clk, LastTurn.Start.Clk and LastTurn.End.Clk each hold spent and limit as Long,
             * but they are three separate types, as are WClk and BClk.
             */
            @Keep
            data class CurrTurn(
                val absNum: Int,
                val clr: Boolean,
                val clk: Clk,
                val ts: Long
            ) {
                @Keep
                data class Clk(
                    val spent: Long,
                    val limit: Long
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
                        val spent: Long,
                        val limit: Long
                    )
                }

                /**
                 * uci, san and fen are non-null strings, and no format is checked here.
                 */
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
                        val spent: Long,
                        val limit: Long
                    )
                }
            }

            @Keep
            data class WClk(
                val spent: Long,
                val limit: Long
            )

            @Keep
            data class BClk(
                val spent: Long,
                val limit: Long
            )
        }

        /**
         * Both lists are nullable, so callers must tell null apart from empty.
         */
        @Keep
        data class TagValue(
            val tag: List<String>?,
            val playerUid: List<String>?
        )

    }
}
