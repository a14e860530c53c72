package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.HorizontalRule
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import base.BaseFragment
import com.fenvefen.core_rest.api.user.MeResponse
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import com.fenvefen.feature_home.utils.download.DownloadReceiver
import dagger.hilt.android.AndroidEntryPoint
import app.buttons.Avatar
import designsystem.LocalAppTheme
import javax.inject.Inject

@AndroidEntryPoint
class TournamentInfoFragment : BaseFragment() {

    val viewModel: TournamentInfoViewModel by viewModels()
    private val storagePermission = registerStoragePermission()

    @Inject
    lateinit var downloadReceiver: DownloadReceiver

    val tournament: Tournament
        get() {
            // requireArguments() throws when the fragment has no arguments, and the !! throws when
            // "tournament_obj" is missing, so this fragment must always be created with that
            // parcelable. Every read of tournament decodes the arguments again and builds a new
            // object.
            val id = requireArguments().safeParcelable<TournamentObj>("tournament_obj")!!
            return TournamentObj().fromDatabaseObject(id)
        }

    private var lives: String = ""

    @Composable
    fun PlayerList(players: List<RegisteredUser>, countries: Int, numPlayers: Int, isNotRegister: Boolean) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
           // When the flag is set, the current user's avatar comes before the others. The same
           // flag is passed to each row as isTournamentNotStarted.
           if (isNotRegister){
                // Percent-based corners on this square box round it into a circle behind the 32.dp
                // avatar.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(LocalAppTheme.current.colors.avatarBackground, RoundedCornerShape(100)),
                    contentAlignment = Alignment.Center
                ) {
                    Avatar(
                        name = viewModel.profileRepository.currentUser?.name,
                        circleSize = 32.dp,
                        premium = viewModel.profileRepository.currentUser?.accessLevel == MeResponse.AccessLevel.Premium.level,
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(48.dp)
                    .background(LocalAppTheme.current.colors.cardBackground, RoundedCornerShape(45))
            ) {
                // The avatars take 65% of the card's width, which leaves the rest for the player
                // and country counts aligned to the end.
                Row(modifier = Modifier
                    .padding(start = 4.dp)
                    .fillMaxWidth(0.65f)
                    .align(Alignment.CenterStart)
                ) {
                    // The current user is left out of the list
                    val filteredPlayers = players.filter {
                        // If there is no current user, both sides can be null. Then only players
                        // with a null playerUid are dropped, and everyone else stays in the list.
                        it.playerUid != viewModel.profileRepository.currentUser?.uid
                    }
                    // At most four avatars are drawn. rank is the position in the filtered list,
                    // from 0 to 3, not in the original list.
                    filteredPlayers.take(4).forEachIndexed { index, playerRegistered ->
                        ShowRankingRow(
                            url = playerRegistered.avatarThumbnails.small,
                            premium = playerRegistered.accessLevel == 2,
                            rank = index,
                            isTournamentNotStarted = isNotRegister
                        )
                    }
                }
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.CenterEnd)
                        .padding(start = 8.dp, end = 16.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = "$numPlayers players",
                        color = LocalAppTheme.current.colors.textSecondary,
                        fontFamily = FontFamily(Font(R.font.gerbera)),
                        overflow = TextOverflow.Visible,
                        maxLines = 1
                    )
                    Text(
                        text = "$countries countries",
                        color = LocalAppTheme.current.colors.textSecondary,
                        fontFamily = FontFamily(Font(R.font.gerbera)),
                        overflow = TextOverflow.Visible,
                        maxLines = 1
                    )
                }
            }
        }
    }

    @Composable
    fun RoundList( maxRounds: Int, registeredPlayers: Int, isOpenRegistration: Boolean, currentPlayerPosRound: Int, avgPlayers: Long,  isJoined: Boolean, status: Long) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
            Text(
                text = stringResource(R.string.rounds),
                color = LocalAppTheme.current.colors.textPrimary,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                // The arguments here are in a different order from this function's parameters:
                // status comes before isJoined, and avgPlayers comes last. Keep them matched by
                // position when editing.
                LazyRowContent(maxRounds, registeredPlayers, currentPlayerPosRound, isOpenRegistration, status, isJoined, avgPlayers)
            }
        }
    }

        @Composable
        fun CollapsibleHeaderWithIcon(
            title: String,
            subtitle: String
        ) {
            // This state is kept only while the header stays in the composition, so it starts
            // collapsed again whenever the header is recreated.
            var hasDetail by remember { mutableStateOf(false) }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = title,
                    color = LocalAppTheme.current.colors.textPrimary,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                // The icon shows the current state: a rule while the detail is shown, a plus while
                // it is hidden.
                val icon = if (hasDetail) Icons.Filled.HorizontalRule else Icons.Filled.Add
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.clickable { hasDetail = !hasDetail },
                    tint = LocalAppTheme.current.colors.textPrimary
                )
            }
            if (hasDetail) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
                    color = LocalAppTheme.current.colors.textSecondary,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        }
    }

    /**
     * Turns a stored code into the number shown for that field. For KEY_MAX_PLAYERS the result is
     * 2 to the power of the code, so "4" gives "16". For KEY_MAX_ROUNDS the result is 2 to the
     * power of (code minus 1), plus 1, so "4" gives "9". A code outside 2 to 5, or a null
     * receiver, gives "". Any other info key gives null.
     */
    fun String?.toBetterString(info: String): String?{
    return if (info == KEY_MAX_ROUNDS){
        when(this){
            "2" -> "3"
            "3" -> "5"
            "4" -> "9"
            "5" -> "17"
            else -> ""
        }
    } else if (info == KEY_MAX_PLAYERS){
        when(this){
            "2" -> "4"
            "3" -> "8"
            "4" -> "16"
            "5" -> "32"
            else -> ""
        }
    } else null
}
