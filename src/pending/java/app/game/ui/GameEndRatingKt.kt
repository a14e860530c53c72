package app.game.ui

import P.e1_2

import android.content.Context

import androidx.compose.material3.a3_2
import androidx.compose.material3.s0_2
import androidx.compose.material3.u1_2

import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.GameContract.GameEndInfo

import theme.AppTheme
import theme.LocalAppTheme

import y.C0_2
import y.v0_2
import y.z0_2

public fun RatingSummary(info: GameEndInfo, composer: P.i_2, flags: Int) {
    val composerImpl = composer.r(1827769264)
    // The low bits 0xE hold a code for info. When the caller leaves them at zero, they are set to
    // 4 if composerImpl.K(info) is true, else to 2. Any nonzero code from the caller is kept as
    // is.
    val changed = if ((flags and 0xE) == 0) (if (composerImpl.K(info)) 4 else 2) or flags else flags
    // The body is skipped only when the bits under mask 0xB equal exactly 2 (bit 1 set, bits 0 and
    // 3 clear) and u() also returns true.
    if ((changed and 0xB) == 2 && composerImpl.u()) {
        composerImpl.y()
    } else {
        val context = composerImpl.n(androidx.compose.ui.platform.K_2.b_5) as Context
        val totalRating = info.totalRating
        val alignment = a0.a_2.a_3.k
        val rowScope = C0_2.a
        val rowDefaultAlignment = a0.a_2.a_3.j
        val modifier = androidx.compose.ui.e_2.a_2.t
        val applier = composerImpl.a
        // Only a total of exactly zero selects the prompt layout. Any other total, negative ones
        // included, selects the rating layout.
        if (totalRating == 0) {
            composerImpl.e(665188377)
            // Фрагмент для неоцененных игроков
            val paddedModifier = androidx.compose.foundation.layout.d_2.f(modifier, 12f)
            composerImpl.e(693286680)
            val measurePolicy = z0_2.a(y.e_2.a, rowDefaultAlignment, composerImpl)
            composerImpl.e(-1323940314)
            val locals = composerImpl.S()
            val nodeFactory = u0.g_2.a_2.b_5
            val content = s0.v_2.b(paddedModifier)
            if (applier !is P.d_2) {
                X5.a_2.y()
            }
            composerImpl.t()
            if (composerImpl.M) {
                composerImpl.G(nodeFactory)
            } else {
                composerImpl.B()
            }
            n0.c_2.E(u0.g_2.a_2.f_4, composerImpl, measurePolicy)
            H.O_2.k(0, content, H.P_2.h(composerImpl, locals, u0.g_2.a_2.e_4, composerImpl), composerImpl, 2058660585)
            val promptText = v0_2.e(R.string.determine_your_initial_foa_rating, composerImpl)
            val promptSize = A0.s_2.s(14)
            a3_2.b(promptText, rowScope.b(modifier, 1.0f, true), 0L, promptSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composerImpl, 3072, 0, 131060)
            val teaserText = v0_2.e(R.string.it_interesting_game, composerImpl)
            val teaserSize = A0.s_2.s(22)
            a3_2.b(teaserText,
                rowScope.a(androidx.compose.foundation.layout.d_2.j(rowScope.b(modifier, 1.0f, true), 16f, 0.0f, 0.0f, 0.0f, 14),
                    alignment), 0L, teaserSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3072, 0,
                131060)
            H.P_2.n(composerImpl, false, true, false, false)
            composerImpl.X(false)
        } else {
            composerImpl.e(665188958)
            // placInd is 1 only for a strictly positive rating. Both zero and negative ratings
            // give 0.
            val placInd = if (info.rating > 0) 1 else 0
            // Only gains get an explicit plus sign. Negative values already carry "-" from %d. So
            // 15 gives "+15", -8 gives "-8" and 0 gives "0".
            val sign = if (placInd != 0) "+" else ""
            val spacing = 12f
            val rowModifier = androidx.compose.foundation.layout.d_2.j(modifier, spacing, 0.0f, spacing, spacing, 2)
            composerImpl.e(693286680)
            val horizontalArrangement = y.e_2.a
            val rowPolicy = z0_2.a(horizontalArrangement, rowDefaultAlignment, composerImpl)
            composerImpl.e(-1323940314)
            val rowLocals = composerImpl.S()
            val nodeFactory = u0.g_2.a_2.b_5
            val rowContent = s0.v_2.b(rowModifier)
            if (applier !is P.d_2) {
                X5.a_2.y()
            }
            composerImpl.t()
            if (composerImpl.M) {
                composerImpl.G(nodeFactory)
            } else {
                composerImpl.B()
            }
            val setMeasurePolicy = u0.g_2.a_2.f_4
            n0.c_2.E(setMeasurePolicy, composerImpl, rowPolicy)
            val setLocals = u0.g_2.a_2.e_4
            H.O_2.k(0, rowContent, H.P_2.h(composerImpl, rowLocals, setLocals, composerImpl), composerImpl, 2058660585)
            val columnModifier = rowScope.b(modifier, 1.0f, true)
            composerImpl.e(-483455358)
            val verticalArrangement = y.e_2.c
            val columnAlignment = a0.a_2.a_3.m
            val columnPolicy = y.q_2.a(verticalArrangement, columnAlignment, composerImpl)
            composerImpl.e(-1323940314)
            val columnLocals = composerImpl.S()
            val columnContent = s0.v_2.b(columnModifier)
            if (applier !is P.d_2) {
                X5.a_2.y()
            }
            composerImpl.t()
            if (composerImpl.M) {
                composerImpl.G(nodeFactory)
            } else {
                composerImpl.B()
            }
            n0.c_2.E(setMeasurePolicy, composerImpl, columnPolicy)
            H.O_2.k(0, columnContent, H.P_2.h(composerImpl, columnLocals, setLocals, composerImpl), composerImpl, 2058660585)
            a3_2.b(String.format(sign + "%d", info.rating),
                null, 0L, A0.s_2.s(40), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl,
                3072, 0, 131062)
            a3_2.b(v0_2.e(R.string.foa_rating_points, composerImpl), null, 0L, A0.s_2.s(14), null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composerImpl, 3072, 0, 131062)
            composerImpl.e(693286680)
            val ratingRowPolicy = z0_2.a(horizontalArrangement, alignment, composerImpl)
            composerImpl.e(-1323940314)
            val ratingRowLocals = composerImpl.S()
            val ratingRowContent = s0.v_2.b(modifier)
            if (applier !is P.d_2) {
                X5.a_2.y()
            }
            composerImpl.t()
            if (composerImpl.M) {
                composerImpl.G(nodeFactory)
            } else {
                composerImpl.B()
            }
            n0.c_2.E(setMeasurePolicy, composerImpl, ratingRowPolicy)
            H.O_2.k(0, ratingRowContent, H.P_2.h(composerImpl, ratingRowLocals, setLocals, composerImpl), composerImpl, 2058660585)
            a3_2.b(info.totalRating.toString(), null, 0L, A0.s_2.s(40), null, null, null, 0L, null, null, 0L,
                0, false, 0, 0, null, null, composerImpl, 3072, 0, 131062)
            val fideIcon = x0.d_2.a(R.drawable.ic_fide, composerImpl)
            val smallSpacing = 8f
            val iconModifier = androidx.compose.foundation.layout.d_2.j(modifier, smallSpacing, 0.0f, 0.0f, 0.0f, 14)
            val iconColor = (composerImpl.n(LocalAppTheme) as AppTheme).colors.primary
            s0_2.a(fideIcon, null, iconModifier, iconColor, composerImpl, 440, 0)
            H.P_2.n(composerImpl, false, true, false, false)
            a3_2.b(v0_2.e(R.string.foa_rating, composerImpl), null, 0L, A0.s_2.s(14), null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composerImpl, 3072, 0, 131062)
            H.P_2.n(composerImpl, false, true, false, false)
            composerImpl.e(665189950)
            // The title block appears only once totalRating reaches titleRating, and equality
            // counts. Below the threshold, only the rating row and its label are drawn.
            if (info.totalRating >= info.titleRating) {
                val weightedModifier = rowScope.b(modifier, 1.0f, true)
                val largeSpacing = 16f
                val titleModifier = androidx.compose.foundation.layout.d_2.j(weightedModifier, largeSpacing, spacing, 0.0f, 0.0f, 12)
                composerImpl.e(-483455358)
                val titlePolicy = y.q_2.a(verticalArrangement, columnAlignment, composerImpl)
                composerImpl.e(-1323940314)
                val titleLocals = composerImpl.S()
                val titleContent = s0.v_2.b(titleModifier)
                if (applier !is P.d_2) {
                    X5.a_2.y()
                }
                composerImpl.t()
                if (composerImpl.M) {
                    composerImpl.G(nodeFactory)
                } else {
                    composerImpl.B()
                }
                n0.c_2.E(setMeasurePolicy, composerImpl, titlePolicy)
                H.O_2.k(0, titleContent, H.P_2.h(composerImpl, titleLocals, setLocals, composerImpl), composerImpl, 2058660585)
                composerImpl.e(-1369479435)
                // The progress bar is drawn only when the rating did not rise (zero or negative).
                // A gain shows the messages without the bar.
                if (placInd == 0) {
                    val progress = info.progress
                    val barModifier = androidx.compose.foundation.layout.d_2.j(
                        androidx.compose.foundation.layout.e_2.e(modifier, 1.0f), 0.0f, 0.0f, 0.0f, smallSpacing, 7)
                    val borderColor = (composerImpl.n(LocalAppTheme) as AppTheme).colors.primary
                    val shapedModifier = X5.a_2.j(u.j_2.a(barModifier, 1f, borderColor, G.h_2.d(largeSpacing)), G.h_2.d(largeSpacing))
                    val trackColor = f0.t_2.h
                    val barColor = (composerImpl.n(LocalAppTheme) as AppTheme).colors.primary
                    u1_2.b(progress, 0, 3072, 16, barColor, trackColor, composerImpl, shapedModifier)
                }
                composerImpl.X(false)
                // Timer type by ordinal: 2 is rapid, 1 is blitz, anything else (or none) is bullet
                val timerFormat = context.getString(
                    when (info.gameTimerType?.ordinal) {
                        2 -> R.string.rapid
                        1 -> R.string.blitz
                        else -> R.string.bullet
                    }
                )
                composerImpl.e(-1369478009)
                // A gain uses the "surpassed" wording and no gain uses the "over" wording. Both
                // take the threshold titleRating and the timer label, in that order, as format
                // arguments.
                val ratingMessage = if (placInd != 0) {
                    context.getString(R.string.you_surpassed_in_format, info.titleRating, timerFormat)
                } else {
                    context.getString(R.string.you_rating_is_over_format, info.titleRating, timerFormat)
                }
                a3_2.b(ratingMessage, null, 0L, A0.s_2.s(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composerImpl, 3072, 0, 131062)
                composerImpl.X(false)
                composerImpl.e(2139959011)
                // A gain passes gamesTotal. Otherwise the remaining count gamesTotal - gamesDone
                // is passed, so 10 total and 3 done gives 7. The difference is not clamped, so
                // gamesDone above gamesTotal yields a negative number.
                val arenaMessage = if (placInd != 0) {
                    context.getString(R.string.fight_for_fide_arena_format, info.gamesTotal)
                } else {
                    context.getString(R.string.qualify_for_fide_arena_format, info.gamesTotal - info.gamesDone)
                }
                val messageSize = A0.s_2.s(14)
                val messageModifier = androidx.compose.foundation.layout.d_2.j(modifier, 0.0f, smallSpacing, 0.0f, 0.0f, 13)
                // This call passes 3120 rather than the 3072 used by the other texts, because it
                // is the only one here with both a modifier and a size.
                a3_2.b(arenaMessage, messageModifier, 0L, messageSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composerImpl, 3120, 0, 131060)
                H.P_2.n(composerImpl, false, false, true, false)
                composerImpl.X(false)
            }
            H.P_2.n(composerImpl, false, false, true, false)
            composerImpl.X(false)
            composerImpl.X(false)
        }
    }
    // The restart lambda reuses the original flags with bit 0 forced on, not the recomputed value
    // of changed.
    val scope = composerImpl.a0()
    if (scope != null) {
        // Runs this function again when the group is recomposed
        scope.d = { restartComposer, _ ->
            RatingSummary(info, restartComposer, e1_2.b(flags or 1))
        }
    }
}
