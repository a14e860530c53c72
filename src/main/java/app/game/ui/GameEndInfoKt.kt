/*
 * Shows why a game ended as one centred line of text on the palette's surface colour with bottom
 * padding, or composes nothing when no reason message id is given.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.GameEndInfo
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * Only the resigned_format message takes an argument: the opponent's nickname, or the anonymous
 * string when the nickname is null or empty. Any other id is shown as its plain string.
 */
@Composable
fun GameEndMessage(info: GameEndInfo?, opponentNickname: String?, modifier: Modifier = Modifier) {
    info?.reasonMessageId?.let { reasonMessageId ->
        Text(
            if (reasonMessageId == R.string.resigned_format) stringResource(
                reasonMessageId,
                if (opponentNickname.isNullOrEmpty()) stringResource(R.string.anonymous) else opponentNickname
            ) else stringResource(reasonMessageId),
            modifier = modifier
                .background(LocalAppColors.current.palette.surface)
                .padding(bottom = 16.dp),
            color = LocalAppColors.current.palette.textPrimary,
            style = LocalAppTypography.current.body.medium,
            textAlign = TextAlign.Center,
        )
    }
}
