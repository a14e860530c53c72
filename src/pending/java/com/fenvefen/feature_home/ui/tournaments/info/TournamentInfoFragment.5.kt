package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import board.LiveGameBoard
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesHost
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUsers
import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.fenvefen.feature_home.ui.tournaments.game.TournamentGameFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import players.PlayersListState
import theme.ChessArenaTheme
import theme.LocalThemeColors
import theme.LocalThemeTypography
import com.fenvefen.feature_home.domain.model.tournament.TournamentKind

@AndroidEntryPoint
class TournamentInfoFragment : Fragment() {
    private val activeGamesViewModel: ActiveGamesViewModel by viewModels()

    @Composable
    private fun TournamentContent(
        modifier: Modifier,
        users: RegisteredUsers,
        info: TournamentInfo,
        gaming: OnlineGaming,
        currentRound: Int,
        isRoundInProgress: Boolean,
        selectedRound: Int,
        roundStart: Long,
        roundTimeLeft: Long,
        currentUserId: String,
        resultsPage: Int,
        playersState: PlayersListState,
        result: Result?,
    ) {
        val scrollState = rememberScrollState()
        // This holds the players list position reported by renderRegisteredPlayers. Until that
        // report arrives it is 0, so both scroll actions go to the top.
        var playersOffset by remember { mutableStateOf(0f) }
        val coroutineScope = rememberCoroutineScope()
        // Both the winners link and the registered players list scroll this same state.
        Column(modifier.fillMaxSize().verticalScroll(scrollState)) {
            TournamentMetrics(
                info.ratingType,
                info.timeControl.name,
                info.duration,
                info.tournamentType,
                info.numberOfTours,
            )
            TournamentImage(info.image)
            tournamentInfo(info)
            // take(3) shows fewer winners when fewer than three players are registered.
            if (info.status == TournamentStatus.Ended && users.users.isNotEmpty()) {
                // scrolls down to the registered players list
                Winners(users.users.take(3)) {
                    coroutineScope.launch { scrollState.animateScrollTo(playersOffset.toInt()) }
                }
            }
            // The player list is drawn only when both the count and the country total are zero or
            // more. A negative value in either skips it.
            if (users.count > -1 && users.countriesAmount > -1) {
                renderPlayerList(users.users, users.countriesAmount, users.count, info.userRegistered)
            }
            ShowPrizeFund(info.prizeFund, info.prizeFundCurrency, info.aboutTournament)
            if (result != null) {
                // a running game shows the position after its last move
                val fen = if (result.status != "ended") {
                    // With no moves yet, the board falls back to the result's own fen.
                    result.moves.lastOrNull()?.fen ?: result.fen
                } else {
                    result.fen
                }
                LiveGameBoard(
                    result.status,
                    fen,
                    result.whitePlayer,
                    result.blackPlayer,
                    result.whiteMsLeft,
                    result.blackMsLeft,
                    result.isWhiteTurn,
                    {},
                    {
                        // The game screen opens on the same fen the board shows, not necessarily
                        // result.fen.
                        openGameScreen(
                            this@TournamentInfoFragment,
                            result.boardId,
                            fen,
                            result.whitePlayer,
                            result.blackPlayer,
                            info.userRegistered,
                            result.status,
                            info.title,
                            result.whiteMsLeft,
                            result.blackMsLeft,
                            result.isWhiteTurn,
                        )
                    },
                )
            }
            if (info.status == TournamentStatus.InProgress || info.status == TournamentStatus.Ended) {
                // Swiss tournaments show rounds, and only once someone has registered. Every other
                // kind shows overall time progress.
                if (info.tournamentType == TournamentKind.SWISS) {
                    if (info.registeredPlayers > 0) {
                        renderRoundList(
                            info.tournamentRoundsCount,
                            currentRound,
                            isRoundInProgress,
                            selectedRound,
                            roundStart,
                            info.status == TournamentStatus.Ended,
                            roundTimeLeft,
                        )
                    }
                } else {
                    ShowTimeProgress(info)
                }
            }
            // Download is offered only after the end, and only if games were played. Arena
            // tournaments get their own variant.
            if (info.status == TournamentStatus.Ended && gaming.count > 0) {
                ShowDownloadButton(info.tournamentType == TournamentKind.ARENA)
            }
            if (gaming.results.isNotEmpty()) {
                tournamentResults(gaming, { _, _ -> }, info.title, resultsPage)
            }
            // The divider is white at about 30% alpha (0x4D of 0xFF).
            Divider(
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 12.dp),
                color = Color(0x4DFFFFFF),
            )
            if (info.registeredPlayers > 0) {
                renderRegisteredPlayers(
                    info.registeredPlayers,
                    users.users,
                    {},
                    info.tournamentType,
                    info.status,
                    currentUserId,
                    playersState,
                    { playersOffset = it },
                    { coroutineScope.launch { scrollState.animateScrollTo(playersOffset.toInt()) } },
                )
            }
            showRules(info.rules)
        }
    }

    @Composable
    private fun ActiveGamesToolbar(active: Boolean) {
        // The viewModels() delegate resolves from this fragment's store with the default key. That
        // makes it the same instance as activeGamesViewModel, which the screen loads.
        val viewModel: ActiveGamesViewModel by viewModels()
        var show by remember { mutableStateOf(false) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_left_new),
                contentDescription = null,
                modifier = Modifier.clickable { parentFragmentManager.popBackStack() },
            )
            val icon = if (active) {
                painterResource(R.drawable.ic_active_games_active_new)
            } else {
                painterResource(R.drawable.ic_active_games_disable_new)
            }
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = rememberRipple(),
                        enabled = active,
                    ) { show = !show },
            )
        }
        // The sheet stays until its dismiss callback clears the flag or the icon is tapped again.
        if (show) {
            ActiveGamesHost(viewModel) { show = false }
        }
    }

    @Composable
    private fun TournamentInfoScreen(boardId: Int) {
        // Keyed on Unit, this runs once while the screen stays composed. A later boardId change
        // does not reload the active games.
        LaunchedEffect(Unit) {
            activeGamesViewModel.loadActiveGames(boardId)
        }
        val hasActiveGames by activeGamesViewModel.gameRepository.state.collectAsStateWithLifecycle()
        var showDialog by remember { mutableStateOf(false) }
        // Remembering the lambda keeps one instance across recompositions for the dialog.
        val onDismiss = remember { { showDialog = false } }

        ChessArenaTheme {
            Column {
                ActiveGamesToolbar(active = hasActiveGames)
                GameRegistrationDialog(showDialog, onDismiss)
            }
        }
    }

    @Composable
    private fun PlayerCard(user: RegisteredUser) {
        Card(
            modifier = Modifier
                .width(160.dp)
                .height(185.dp),
            shape = RoundedCornerShape(4),
            colors = CardDefaults.cardColors(containerColor = LocalThemeColors.current.colors.cardBackground),
        ) {
            // The card shows just the performance rating number.
            Text(user.performanceRating.toString())
        }
    }

    @Composable
    fun PerformanceRating(user: RegisteredUser) {
        Text(
            "Perform",
            modifier = Modifier.padding(end = 8.dp),
            color = LocalThemeColors.current.colors.textSecondary,
            fontFamily = FontFamily(Font(R.font.gerbera)),
            style = LocalThemeTypography.current.typography.caption,
        )
        Text(
            user.performanceRating.toString(),
            modifier = Modifier.padding(end = 8.dp),
            color = LocalThemeColors.current.colors.textSecondary,
            fontFamily = FontFamily(Font(R.font.gerbera)),
            style = LocalThemeTypography.current.typography.caption,
        )
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun PlayerRow(user: RegisteredUser, highlighted: Boolean, status: TournamentStatus) {
        FlowRow {
            PlayerCard(user)
            // Performance rating appears only for the highlighted player, and only after the
            // tournament has ended.
            if (highlighted && status == TournamentStatus.Ended) {
                PerformanceRating(user)
            }
        }
    }

    companion object {
        fun openGameScreen(
            fragment: TournamentInfoFragment,
            boardId: String,
            fen: String,
            whitePlayer: Player,
            blackPlayer: Player,
            isParticipant: Boolean,
            status: String,
            tournamentName: String,
            wTime: Long,
            bTime: Long,
            isWhiteTurn: Boolean,
        ) {
            val fragmentManager = fragment.parentFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // a participant of a running game plays it, everyone else watches
            val newFragment: Fragment = if (isParticipant && status != TournamentStatus.Ended.status) {
                GameFragment().apply {
                    // The playing screen receives only the board id. The spectator branch below
                    // passes a snapshot of the position, players, clocks and turn instead.
                    arguments = bundleOf("board_id" to boardId)
                }
            } else {
                TournamentGameFragment().apply {
                    arguments = bundleOf(
                        "FEN" to fen,
                        "WHITE_PLAYER" to whitePlayer,
                        "BLACK_PLAYER" to blackPlayer,
                        "TOURNAMENT_NAME" to tournamentName,
                        "status" to status,
                        "wTime" to wTime,
                        "bTime" to bTime,
                        "isWhiteTurn" to isWhiteTurn,
                        "board_id" to boardId,
                    )
                }
            }

            // The game screen is added over this fragment rather than replacing it, so this screen
            // stays in place underneath. Because the transaction goes on the back stack, Back pops
            // the game screen and returns here.
            transaction.add(R.id.main_container, newFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }
}
