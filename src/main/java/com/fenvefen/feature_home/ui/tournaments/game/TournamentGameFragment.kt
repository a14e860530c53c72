/*
 * Shows one tournament game as a Compose screen inside a fragment. onCreate copies the board
 * position, both players, the status, both clock values and the side to move out of the arguments
 * into fields, and onCreateView hosts screenContent in a ComposeView. screenContent collects the
 * view model's state for the title, captured pieces and display type, and starts observeGame once.
 * It then stacks a back bar, the black player card, the board, the white player card and a filler.
 * The board is a classic view wrapped in AndroidView, and each player card runs its own one-second
 * countdown while it is that side's turn and the status is not Ended.
 */
package com.fenvefen.feature_home.ui.tournaments.game

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.buttons.Avatar
import app.buttons.CountButton
import theme.LocalAppColors
import app.buttons.ProvideAppTheme
import app.buttons.Title
import app.game.state.CapturedFigures
import base.BaseFragment
import app.game.ui.ShowType
import app.game.ui.TypeSelector
import com.fenvefen.feature_game.presentation.active_games.chessStringTimeFormat
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_game.R as GameR
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.Player

class TournamentGameFragment : BaseFragment<TournamentGameViewModel>(TournamentGameViewModel::class) {
    /**
     * These fields are filled only in onCreate and read during composition. They are plain fields,
     * not Compose state, so a later change to them would not by itself recompose the screen. Clock
     * values are in milliseconds, since each countdown subtracts 1000 after every one-second
     * delay.
     */
    private var whitePlayer: Player? = null
    private var blackPlayer: Player? = null
    private var whiteTime = 0L
    private var blackTime = 0L
    private var isWhiteTurn: Boolean = false

    @Composable
    override fun TournamentGameViewModel.renderContent() = screenContent()

    var boardId = ""
    private var fen = ""
    private var status = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            boardId = it.getString("board_id") ?: ""
            fen = it.getString("FEN").toString()
            // From API 33 the typed getParcelable is used. Before that, the untyped call plus a
            // safe cast leaves the player null when the key is missing or holds another type, and
            // a null player has no card drawn.
            blackPlayer =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable("BLACK_PLAYER", Player::class.java)
        } else {
            it.getParcelable<Parcelable>("BLACK_PLAYER") as? Player
        }

            whitePlayer =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable("WHITE_PLAYER", Player::class.java)
        } else {
            it.getParcelable<Parcelable>("WHITE_PLAYER") as? Player
        }

            val tournamentName = it.getString("TOURNAMENT_NAME")
            // A missing status falls back to the text "Ended". The clocks tick only when status
            // differs from TournamentStatus.Ended.status.
            status = it.getString("status") ?: "Ended"
            // getLong yields 0 for a missing key, so that clock shows zero and its countdown loop
            // never starts.
            whiteTime = it.getLong("wTime")
            blackTime = it.getLong("bTime")

            // A missing flag reads as false, so black is treated as the side to move.
            isWhiteTurn = it.getBoolean("isWhiteTurn")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle. It is disposed when the view is
        // destroyed, and a fresh one is built when the view is recreated from the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        setContent {
            screenContent()
        }
    }

    @Composable
    private fun screenContent() {
        // Collects the view model's state only while the view lifecycle is at least started. The
        // title, both capture sets and the show type are read from it on each recomposition.
        val state = viewModel.state.collectAsStateWithLifecycle()

        // Keyed on Unit, so observeGame is launched once when this content enters composition and
        // is cancelled when it leaves.
        LaunchedEffect(Unit) {
            observeGame(this@TournamentGameFragment)

        }

        ProvideAppTheme {
            Column(Modifier.fillMaxSize()) {
                topBar(Modifier, state.value.title)
                playersAndBoard(
                    boardId,
                    whitePlayer,
                    blackPlayer,
                    state.value.blackCaptures,
                    state.value.whiteCaptures,
                    state.value.showType
                )
                // Called last so that its weight takes only the height left over after the bar and
                // the board section.
                boardContainer()
            }
        }

    }

    @Composable
    private fun playersAndBoard(
        boardId: String,
        white: Player?,
        black: Player?,
        blackCaptured: CapturedFigures,
        whiteCaptured: CapturedFigures,
        showType: ShowType
    ) {
        Column {
            // Black is drawn above the board and white below it. A player missing from the
            // arguments simply has no row.
            if (black != null) {
                BlackPlayer(black, blackCaptured, showType)
            }
            Box(modifier = Modifier.padding(vertical = 4.dp)) {
                chessgunBoard(boardId)
            }
            if (white != null) {
                WhitePlayer(white, whiteCaptured, showType)
            }
        }
    }

    @Composable
    private fun topBar(backgroundModifier: Modifier, title: String) {
        Row(
            modifier = backgroundModifier
                .background(LocalAppColors.current.palette.background)
                .padding(start = 8.dp, top = 8.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back button pops the parent fragment manager's back stack, returning to whatever
            // screen added this fragment.
            CountButton(
                labelRes = R.string.lobby,
                text = title,
                iconRes = GameR.drawable.ic_arrow_left,
                onClick = { parentFragmentManager.popBackStack() }
            )
        }
    }

    @Composable
    private fun ColumnScope.boardContainer() {
        // fills the remaining height with the background colour
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(LocalAppColors.current.palette.background)
        ) {
        }
    }
    @Composable
    private fun chessgunBoard(boardId: String) {
        // The factory runs once per view, registering the board's load action. The update block
        // runs on every recomposition and shows the game's position (its FEN) again.
        AndroidView(
            factory = { ctx ->
                ChessGunLayout(ctx, 110).apply {
                    // The load action receives the FEN held when the view is first created. Later
                    // renders pass the position only through the update block.
                    setOnLoaded(GameLaunchAction(this, fen))
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            update = { view ->
                view.loadFen(fen)
                view.move(fen)
            }
        )
    }
    @Composable
    private fun BlackPlayer(player: Player, captured: CapturedFigures, showType: ShowType) {
        // Starts from the blackTime argument and is reset to it whenever the player id or the turn
        // key changes. Example: with blackTime 3000, black to move and the game not ended, the
        // clock shows 2000, 1000, then 0 a second apart, and the loop stops at 0.
        val localBlackTime = remember(player.playerId, isWhiteTurn) { mutableStateOf(blackTime) }
        // Restarted when the turn key changes, which cancels the previous loop. When it is white's
        // turn or the game has ended, the black clock stays frozen.
        LaunchedEffect(isWhiteTurn) {
            if (!isWhiteTurn && status != TournamentStatus.Ended.status) {
                while (localBlackTime.value > 0 ) {
                    kotlinx.coroutines.delay(1000)
                    localBlackTime.value -= 1000
                }
            }
        }
        playerCard(player, isWhite = false, isWhiteTurn, localBlackTime.value, captured, showType)
    }
    @Composable
    private fun WhitePlayer(player: Player, captured: CapturedFigures, showType: ShowType) {
        // Mirrors the black clock. It counts down only when isWhiteTurn is true and the status is
        // not Ended, losing 1000 per second from whiteTime until the value is no longer positive.
        val localWhiteTime = remember(player.playerId, isWhiteTurn) { mutableStateOf(whiteTime) }
        LaunchedEffect(isWhiteTurn) {
            if (isWhiteTurn && status != TournamentStatus.Ended.status) {
                while (localWhiteTime.value > 0  ) {
                    kotlinx.coroutines.delay(1000)
                    localWhiteTime.value -= 1000
                }
            }
        }
        playerCard(player, isWhite = true, isWhiteTurn, localWhiteTime.value, captured, showType)
    }

    @Composable
    private fun playerCard(player: Player, isWhite: Boolean, isWhiteTurn: Boolean, time: Long, captured: CapturedFigures, showType: ShowType) {
        // True for the card of the side to move, for example the white card while isWhiteTurn is
        // true. That card's clock gets the accent background and primary text colour; the other
        // card's clock uses plain disabled text.
        val usePlayerBg = isWhite == isWhiteTurn
        val timeColor = if (usePlayerBg)
            LocalAppColors.current.palette.textPrimary
        else
            LocalAppColors.current.palette.textDisabled
        val timeModifier = if (usePlayerBg)
                Modifier
                    .background(LocalAppColors.current.palette.accent, RoundedCornerShape(10.dp))
                    .padding(horizontal = 2.dp, vertical = 2.dp)
            else
                Modifier
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box {
                Avatar(
                    player.avatar.full,
                    40f,
                    player.fideVerifiedStatus == 2
                )
                if (player.isOnline) {
                    Box(
                        Modifier
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(LocalAppColors.current.palette.positive)
                            .align(Alignment.BottomEnd)
                    )
                }
            }
            Column(modifier = Modifier.padding(start = 8.dp)) {
                // Joins the rating with optional parts separated by " · ", skipping fields that
                // hold the text "null". Example: rating 1500, empty nationality, rank "2" and
                // point "1.5" give "1500 · 2nd · 1.5 pts".
                val desc = buildString {
                    append(player.rating)
                    if (player.nationality.isNotEmpty() && player.nationality != "null") {
                        append(" · ${player.nationality}")
                    }
                    if (player.rank != "null") {
                        append(" · ${rankWithSuffix(player.rank)}")
                    }
                    if (player.point != "null") {
                        append(" · ${player.point} pts")
                    }
                }
                Row {
                    Text(
                        player.fullName,
                        fontFamily = FontFamily(Font(R.font.gerbera)),
                        color = LocalAppColors.current.palette.accent,
                        overflow = TextOverflow.Ellipsis
                    )
                    if (player.foaTitleWchess.isNotEmpty()) {
                        Title(player.foaTitleWchess)
                    }
                    Spacer(Modifier.weight(1f))
                    // Passing changeShowType as the callback lets a tap update view model state.
                    // That state returns through screenContent as the new showType for both cards.
                    // White's selector aligns to the top of the row and black's to the bottom.
                    TypeSelector(
                        captured,
                        0,
                        true,
                        isWhite,
                        showType,
                        viewModel::changeShowType,
                        modifier = Modifier
                            .align(if (isWhite) Alignment.Top else Alignment.Bottom)
                            .padding(end = 8.dp)
                    )
                }
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        chessStringTimeFormat(time),
                        modifier = timeModifier.align(Alignment.CenterVertically),
                        color = timeColor,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(GameR.font.gerbera)),
                        lineHeight = 16.sp
                    )
                    Text(
                        desc,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp),
                        color = LocalAppColors.current.palette.textSecondary,
                        fontFamily = FontFamily(Font(GameR.font.gerbera))
                    )
                }
            }
        }
    }

    /**
     * Appends an English ordinal suffix to a numeric rank. "1" gives "1st", "22" gives "22nd", and
     * "113" gives "113th" because 113 % 100 is 13. "104" gives "104th", and a null rank gives an
     * empty string.
     */
    private fun rankWithSuffix(rank: String?): String {
        if (rank == null) return ""
        return try {
            val number = rank.toInt()
            // везде кроме 11th, 12th, 13th
            if (number % 100 in 11..13) {
                "${rank}th"
            } else {
                when (number % 10) {
                    1 -> "${rank}st"
                    2 -> "${rank}nd"
                    3 -> "${rank}rd"
                    else -> "${rank}th"
                }
            }
        } catch (e: NumberFormatException) {
            // Text that does not parse as an integer, such as "T5", is returned unchanged instead
            // of failing.
            rank
        }
    }


}
