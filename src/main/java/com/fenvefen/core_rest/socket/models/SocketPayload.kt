/*
 * Gathers the kinds of payload that a socket frame can be mapped to under one interface, so a
 * consumer receives a SocketPayload and branches on its type with is checks. SocketPayload is a
 * plain interface, not sealed, so a when over it needs an else branch. The data classes compare by
 * value, and the objects are singletons. GameStatePayload nests its own phase, turn and clock
 * types.
 */
package com.fenvefen.core_rest.socket.models

/**
 * What a socket frame carries once mapped; the duel states in app.duel.socket are payloads too.
 */
interface SocketPayload {

    /**
     * BlankPayload, EmptyPayload and UnitPayload carry no data and differ only by identity, so a
     * type check is the only way to tell them apart.
     */
    object BlankPayload: SocketPayload

    data class ChallengeShortUpdated(
        val waitingPlayers: List<SocketChallenge>
    ): SocketPayload

    object EmptyPayload: SocketPayload

    data class GameStatePayload(
        val cause: Int,
        val phase: Int,
        val cfg: LobbyMessage.Payload.Cfg?,
        val donePhase: DonePhase,
        val playingPhase: PlayingPhase,
        val misc: Misc
    ): SocketPayload {
        data class DonePhase(
            val result: Int,
            val reason: Int,
            val phaseStart: Long?
        )
        data class Misc(
            val wSessions: Int,
            val bSessions: Int
        )
        /**
         * turns holds LobbyMessage's LastTurn type, not the nested LastTurn that lastTurn uses, so
         * values can't move between the two without mapping.
         */
        data class PlayingPhase(
            val currentTurn: CurrTurn,
            val lastTurn: LastTurn,
            val whiteClock: WhiteClock,
            val blackClock: BlackClock,
            val drawRule: Int,
            val turns: List<LobbyMessage.Payload.PlayingPh.LastTurn>,
            val wDrawOffers: Int,
            val bDrawOffers: Int
        ) {
            data class CurrTurn(
                val absNum: Int,
                val clr: Boolean
            )
            data class LastTurn(
                val uci: String,
                val san: String,
                val fen: String,
                val absNum: Int,
                val clr: Boolean,
                val time: Long
            )
            /**
             * WhiteClock and BlackClock have identical fields but are separate types, so neither
             * can be passed where the other is expected.
             */
            data class WhiteClock(
                val limit: Long,
                val spent: Long,
                val init: Int
            )
            data class BlackClock(
                val limit: Long,
                val spent: Long,
                val init: Int
            )
        }
    }

    data class PingPayload(
        val key: String
    ): SocketPayload

    data class ReactionType(
        val reaction: String,
        val sender: Boolean,
        val boardId: String?
    ): SocketPayload

    data class TournamentRoundCreated(
        val startTime: Long,
        val blackTime: Long,
        val whiteTime: Long,
        val number: Int,
        val roundDuration: Long
    ): SocketPayload

    /**
     * When prevRound is not given, it is -1.
     */
    data class TournamentRoundEnded(
        val prevRound: Int = -1
    ): SocketPayload

    data class TournamentRoundStarted(
        val currentRound: Int,
        val roundDuration: Long,
        val tournamentStartTime: Long,
        val blackTime: Long,
        val whiteTime: Long
    ): SocketPayload

    object UnitPayload: SocketPayload

    object TournamentNotice: SocketPayload

    /**
     * Unlike the objects, TournamentSignal is a plain class, so each instance is equal only to
     * itself.
     */
    class TournamentSignal: SocketPayload

    /**
     * The three datetimes stay as nullable strings; no parsing happens here.
     */
    data class UpdatedStandings(
        val amount: Int,
        val signupStartDatetime: String?,
        val signupEndDatetime: String?,
        val status: Int,
        val datetimeOfTournament: String?,
        val id: Int,
        val signupOpened: Boolean,
        val unsignedAmount: Int,
        val currentTourNumber: Int?,
        val available: Boolean,
    ): SocketPayload
}
