/*
 * Turns an incoming socket message into a LobbyEvent by resolving the message's wire type name to
 * an ordinal and building the payload that matches it. Every name lookup follows one pattern: take
 * the ordinals from StateOrdinals.getOrdinals, pick the first whose name equals the incoming
 * string, and use a fixed fallback ordinal if none matches. StateOrdinals.getKind then chooses the
 * branch. Missing fields are replaced by defaults rather than failing, so almost any LobbyMessage
 * yields an event; every other message is treated as a ChallengeMessage.
 */
package com.fenvefen.core_rest.socket.models

import com.google.android.gms.internal.measurement.c0_2
import com.google.gson.internal.LinkedTreeMap
import app.duel.socket.AcceptedDuel
import app.duel.socket.CreatedDuel
import app.duel.socket.EmptyDuelState
import app.duel.socket.LobbyEvent
import app.duel.socket.RematchDuel
import app.duel.socket.Payload as SocketMessage
import editor.ArgChecks
import editor.HashCombiner
import editor.StateOrdinals
import phases.PhaseNames
import reasons.GameResultReason
import results.GameResult
import states.DuelStateName

object SocketEventMapper {
    /**
     * JvmStatic lets Java callers use SocketEventMapper.toSocketEvent directly instead of going
     * through INSTANCE.
     */
    @JvmStatic
    fun toSocketEvent(raw: SocketMessage): LobbyEvent {
        // Match the wire type name; names that match nothing fall back to type 23
        val ordinals = StateOrdinals.getOrdinals(24)
        // typeIndex is computed for every message but is only read in the LobbyMessage branch; the
        // fallback 23 goes through getKind like any matched ordinal.
        val typeIndex = ordinals.firstOrNull {
            SocketPayloadType.name(it) == raw.payloadType
        } ?: 23

        // Anything that is not a LobbyMessage is cast to ChallengeMessage, so any other type
        // throws ClassCastException; such events always get type 18, and a null payload becomes an
        // empty list.
        return when (raw) {
            is LobbyMessage -> {
                // The branches are keyed on the kind returned by getKind, not on typeIndex itself;
                // kinds 0 and 15 share a payload, as do 6 and 13, and unlisted kinds give
                // EmptyPayload.
                val eventPayload = when (StateOrdinals.getKind(typeIndex)) {
                    5 -> {
                        // A null payload is swapped for a default Payload so the field reads below
                        // need no null checks; the result then depends on that class's defaults.
                        val msgPayload = raw.payload ?: LobbyMessage.Payload()
                        val stateStr = msgPayload.state.toString()
                        val stateOrdinals = StateOrdinals.getOrdinals(15)
                        // An unknown state string falls back to 14, and its kind decides the
                        // branch; any kind other than 10, 9 or 3 gives EmptyDuelState.
                        val stateType = stateOrdinals.firstOrNull {
                            DuelStateName.getName(it) == stateStr
                        } ?: 14

                        when (StateOrdinals.getKind(stateType)) {
                            // A rematch carries the four ids but no oppId or gameId; absent ids
                            // become empty strings, so consumers cannot tell absent from empty.
                            10 -> RematchDuel(
                                state = stateType,
                                duelChallengeId = msgPayload.duelChallengeId ?: "",
                                inviteCode = msgPayload.inviteCode ?: "",
                                challengerId = msgPayload.challengerId ?: "",
                                acceptorId = msgPayload.acceptorId ?: ""
                            )

                            // Only the accepted state adds oppId and gameId on top of the rematch
                            // fields.
                            9 -> AcceptedDuel(
                                state = stateType,
                                duelChallengeId = msgPayload.duelChallengeId ?: "",
                                inviteCode = msgPayload.inviteCode ?: "",
                                challengerId = msgPayload.challengerId ?: "",
                                acceptorId = msgPayload.acceptorId ?: "",
                                oppId = msgPayload.oppId ?: "",
                                gameId = msgPayload.gameId ?: ""
                            )

                            // A created duel has no acceptor yet, so only challengerId is copied.
                            3 -> CreatedDuel(
                                duelChallengeId = msgPayload.duelChallengeId ?: "",
                                state = stateType,
                                inviteCode = msgPayload.inviteCode ?: "",
                                challengerId = msgPayload.challengerId ?: ""
                            )

                            else -> EmptyDuelState
                        }
                    }

                    // The reaction id comes from the payload nested inside the payload; boardId
                    // stays nullable while sender defaults to false.
                    19 -> SocketPayload.ReactionType(
                        reaction = raw.payload?.payload?.id ?: "",
                        boardId = raw.payload?.gameId,
                        sender = raw.payload?.sender?.clr ?: false
                    )

                    21 -> SocketPayload.TournamentRoundEnded()

                    8 -> SocketPayload.TournamentNotice

                    // Each field re-reads state as a Gson LinkedTreeMap, so a state that is not a
                    // map gives all defaults. Gson stores untyped JSON numbers as Double, hence
                    // as? Number then toInt, which truncates (12.0 becomes 12). A missing or
                    // wrong-typed key yields 0, "" or false.
                    9 -> SocketPayload.UpdatedStandings(
                        amount = ((raw.payload?.state as? LinkedTreeMap<*, *>)?.get("signed_up_amount") as? Number)?.toInt() ?: 0,
                        signupStartDatetime = (raw.payload?.state as? LinkedTreeMap<*, *>)?.get("signup_start") as? String ?: "",
                        signupEndDatetime = (raw.payload?.state as? LinkedTreeMap<*, *>)?.get("signup_finish") as? String ?: "",
                        status = ((raw.payload?.state as? LinkedTreeMap<*, *>)?.get("status") as? Number)?.toInt() ?: 0,
                        datetimeOfTournament = (raw.payload?.state as? LinkedTreeMap<*, *>)?.get("start") as? String ?: "",
                        id = ((raw.payload?.state as? LinkedTreeMap<*, *>)?.get("id") as? Number)?.toInt() ?: 0,
                        signupOpened = (raw.payload?.state as? LinkedTreeMap<*, *>)?.get("signup_opened") as? Boolean ?: false,
                        unsignedAmount = ((raw.payload?.state as? LinkedTreeMap<*, *>)?.get("unsigned_amount") as? Number)?.toInt() ?: 0,
                        currentTourNumber = ((raw.payload?.state as? LinkedTreeMap<*, *>)?.get("current_tour_number") as? Number)?.toInt() ?: 0,
                        available = (raw.payload?.state as? LinkedTreeMap<*, *>)?.get("available") as? Boolean ?: false
                    )

                    // roundDuration adds the c0_2.I results for white and black, each defaulting
                    // to 1L, while the separate times default to 0L. For example, if white yields
                    // 300 and black is absent, roundDuration is 301 but blackTime is 0.
                    10 -> SocketPayload.TournamentRoundStarted(
                        currentRound = raw.payload?.number ?: 0,
                        tournamentStartTime = raw.payload?.time_control?.start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: 0L,
                        blackTime = raw.payload?.time_control?.black_start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: 0L,
                        whiteTime = raw.payload?.time_control?.white_start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: 0L,
                        roundDuration = (raw.payload?.time_control?.white_start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: 1L) + (raw.payload?.time_control?.black_start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: 1L)
                    )

                    // number defaults to 1, and startTime uses a date-time pattern instead of a
                    // time-only one. Absent times give -1L, but roundDuration keeps the 1L
                    // defaults, so with both times missing it is 2.
                    11 -> SocketPayload.TournamentRoundCreated(
                        number = raw.payload?.number ?: 1,
                        roundDuration = (raw.payload?.time_control?.white_start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: 1L) + (raw.payload?.time_control?.black_start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: 1L),
                        startTime = raw.payload?.start?.let { c0_2.I(it, "yyyy-MM-dd'T'HH:mm:ss") } ?: -1L,
                        blackTime = raw.payload?.time_control?.black_start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: -1L,
                        whiteTime = raw.payload?.time_control?.white_start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: -1L
                    )

                    // Both ping kinds send only the key back, defaulting to an empty string.
                    0, 15 -> SocketPayload.PingPayload(
                        key = raw.payload?.key ?: ""
                    )

                    6, 13 -> {
                        // The same default Payload substitution as the duel branch, so a game
                        // state is built even from an empty message.
                        val msgPayload = raw.payload ?: LobbyMessage.Payload()
                        val causeStr = msgPayload.cause ?: ""
                        val causeOrdinals = StateOrdinals.getOrdinals(12)

                        SocketPayload.GameStatePayload(
                            cause = causeOrdinals.firstOrNull { HashCombiner.getCauseName(it) == causeStr } ?: 12,
                            phase = run {
                                val phStr = msgPayload.currPh ?: ""
                                val phOrdinals = StateOrdinals.getOrdinals(5)
                                // An unmatched phase name falls back to ordinal 5.
                                phOrdinals.firstOrNull { PhaseNames.getName(it) == phStr } ?: 5
                            },
                            cfg = msgPayload.cfg,
                            donePhase = run {
                                val donePhLocal = msgPayload.donePh
                                // A missing donePh still produces a DonePhase: result and reason
                                // are resolved from empty strings, and phaseStart is null.
                                val resultStr = donePhLocal?.result ?: ""

                                SocketPayload.GameStatePayload.DonePhase(
                                    result = StateOrdinals.getOrdinals(5).firstOrNull {
                                        GameResult.getName(it) == resultStr
                                    } ?: 5,
                                    reason = run {
                                        val reasonStr = msgPayload.donePh?.reason ?: ""
                                        val reasonOrdinals = StateOrdinals.getOrdinals(19)
                                        reasonOrdinals.firstOrNull {
                                            // An unmatched reason falls back to ordinal 19.
                                            GameResultReason.getGameResultReason(it) == reasonStr
                                        } ?: 19
                                    },
                                    phaseStart = msgPayload.donePh?.phStart
                                )
                            },
                            playingPhase = run {
                                val playingLocal = msgPayload.playingPh

                                // A null playingPh still yields a full PlayingPhase: turn 1 with
                                // clr true, zero clocks and no turns. lastTurn takes uci, san and
                                // fen from end but absNum and clr from start. A missing end
                                // timestamp is replaced by the mapping time.
                                SocketPayload.GameStatePayload.PlayingPhase(
                                    currentTurn = SocketPayload.GameStatePayload.PlayingPhase.CurrTurn(
                                        absNum = playingLocal?.currTurn?.absNum ?: 1,
                                        clr = playingLocal?.currTurn?.clr ?: true
                                    ),
                                    lastTurn = SocketPayload.GameStatePayload.PlayingPhase.LastTurn(
                                        uci = playingLocal?.lastTurn?.end?.uci ?: "",
                                        san = playingLocal?.lastTurn?.end?.san ?: "",
                                        fen = playingLocal?.lastTurn?.end?.fen ?: "",
                                        absNum = playingLocal?.lastTurn?.start?.absNum ?: 1,
                                        clr = playingLocal?.lastTurn?.start?.clr ?: true,
                                        time = playingLocal?.lastTurn?.end?.ts ?: System.currentTimeMillis()
                                    ),
                                    whiteClock = SocketPayload.GameStatePayload.PlayingPhase.WhiteClock(
                                        limit = playingLocal?.wClk?.limit ?: 0L,
                                        spent = playingLocal?.wClk?.spent ?: 0L,
                                        init = msgPayload.cfg?.playingPhCfg?.wTc?.init ?: 0
                                    ),
                                    blackClock = SocketPayload.GameStatePayload.PlayingPhase.BlackClock(
                                        limit = playingLocal?.bClk?.limit ?: 0L,
                                        spent = playingLocal?.bClk?.spent ?: 0L,
                                        init = msgPayload.cfg?.playingPhCfg?.bTc?.init ?: 0
                                    ),
                                    drawRule = run {
                                        // joinToString uses its default ", " separator, so a list
                                        // of "a" and "b" becomes "a, b" and must equal a name in
                                        // exactly that form; a null draw list gives null.
                                        val drawStr = playingLocal?.draw?.joinToString()
                                        val drawOrdinals = StateOrdinals.getOrdinals(5)
                                        // An unmatched draw string falls back to ordinal 5.
                                        drawOrdinals.firstOrNull { ArgChecks.getName(it) == drawStr } ?: 5
                                    },
                                    turns = playingLocal?.turns ?: emptyList(),
                                    wDrawOffers = playingLocal?.wDrawOffers ?: 0,
                                    bDrawOffers = playingLocal?.bDrawOffers ?: 0
                                )
                            },
                            misc = SocketPayload.GameStatePayload.Misc(
                                wSessions = msgPayload.misc?.wSessions ?: 0,
                                bSessions = msgPayload.misc?.bSessions ?: 0
                            )
                        )
                    }

                    // Tournament signals carry no data, so a fresh empty instance is created.
                    12 -> SocketPayload.TournamentSignal()

                    else -> SocketPayload.EmptyPayload
                }

                // The event stores typeIndex, not the kind used to choose the payload.
                LobbyEvent(typeIndex, eventPayload)
            }

            else -> LobbyEvent(
                18,
                SocketPayload.ChallengeShortUpdated((raw as ChallengeMessage).payload ?: emptyList())
            )
        }
    }
}
