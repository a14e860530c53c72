/*
 * Draws the inside of the tournament's main button. It shows a 28dp spinner while loading, and
 * otherwise shows one label chosen from the same kinds of flags ButtonClickAction uses. The label
 * is drawn at 20sp in the gerbera font, in the theme's primary text color.
 */
package app.tournament.info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.R
import dimens.noFontScale
import payment.PaymentType
import theme.LocalAppTheme

internal class ButtonContent(
    private val isLoading: Boolean,
    private val fideLabel: String,
    private val labelRes: Int,
    private val showCreateAccount: Boolean,
    private val canJoin: Boolean,
    private val paymentType: PaymentType,
    private val isArena: Boolean,
    private val isPlaying: Boolean,
    private val status: TournamentStatus
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Show spinner while loading, otherwise show the appropriate label
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = LocalAppTheme.current.colors.textPrimary,
            )
        } else {
            // The branches are checked top to bottom, so the FIDE label wins over the
            // create-account label, and that wins over any join-related label. For example, with
            // showCreateAccount and canJoin both true, the create_account_button text is shown.
            val res = when {
                fideLabel == "fide_players_only" -> {
                    labelRes
                }
                showCreateAccount -> {
                    R.string.create_account_button
                }
                canJoin -> {
                    // The choice depends on the PaymentType constant's declaration position rather
                    // than on its name, so reordering that enum changes which labels are shown.
                    when (paymentType.ordinal) {
                        0 -> {
                            if (status == TournamentStatus.Upcoming || canJoin) {
                                R.string.leave
                            } else {
                                R.string.join
                            }
                        }
                        1 -> {
                            // For the second declared payment type, with isArena false, status
                            // InProgress and isPlaying true, the first two checks fail and
                            // looking_for_opponent is shown; with isPlaying false,
                            // return_to_tournament is shown instead.
                            if (isArena && isPlaying) {
                                R.string.back_to_game
                            } else if (status == TournamentStatus.Upcoming) {
                                R.string.leave
                            } else if (isPlaying) {
                                R.string.looking_for_opponent
                            } else if (!isPlaying) {
                                R.string.return_to_tournament
                            } else {
                                R.string.join
                            }
                        }
                        else -> {
                            R.string.join
                        }
                    }
                }
                else -> {
                    R.string.join
                }
            }
            // The resource id is resolved during composition, so it must be a valid string id,
            // including the labelRes passed in for the FIDE case.
            val text = stringResource(res)
            val color = LocalAppTheme.current.colors.textPrimary
            val fontSize = 20.sp.noFontScale()
            val fontFamily = FontFamily(Font(R.font.gerbera))
            Text(
                text = text,
                color = color,
                fontSize = fontSize,
                fontFamily = fontFamily,
            )
        }
    }
}
