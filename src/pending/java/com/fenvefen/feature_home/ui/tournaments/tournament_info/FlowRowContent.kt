/*
 * Composable FlowRow content for one registered user: a "Games" label, then one styled text per
 * entry in user.pointsPerBoard, then an optional spinner. Each entry's text is an AnnotatedString
 * holding the formatted points in a color chosen from their value and highlight, followed by
 * element.color in the lose color. The body runs only when the flags show a change or the composer
 * is not skipping; otherwise the group is skipped whole. Replaceable groups with fixed keys
 * bracket the loop, each entry and each color branch, and every start must be matched by its end.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.V2_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.PointsPerBoard
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import formatting.PointsFormatting
import theme.AnimatedImage
import theme.CommonColors
import theme.ThemeLocals
import theme.TypographyStyles

/**
 * Content of a FlowRow showing the user's points per board.
 */
class FlowRowContent(
    val user: RegisteredUser,
    val showSpinner: Boolean,
    val highlight: Boolean,

) : (FlowRowScope, Composer, Int) -> Unit {
    override fun invoke(scope: FlowRowScope, i : Composer, flags: Int) {
        // Mask 14 holds the scope's change state; 0 means unknown, so composer.changed(scope)
        // decides between 4 (changed) and 2 (unchanged).
        val changed = if (flags and 14 == 0) flags or (
                    if (i.changed(scope)) 4 else 2
                ) else flags
        // The body is skipped only when changed and 91 equals 18 and the composer is skipping;
        // flags 0 with an unchanged scope gives 2, so the body runs.
        if (changed and 91 != 18 || !i.skipping) {
            val theme = i.consume(ThemeLocals.LocalColors)

            val common = theme.common
            val tournamentUserPoints = CommonColors.tournamentUserPoints
            val gerbera = Font(R.font.gerbera)
            val gerberaSemiBold = FontFamily(gerbera)

            val artTitle4 = ThemeLocals.LocalTypography
            val theme1 = i.consume(artTitle4)
            val typography = theme1.styles
            val style3 = TypographyStyles.Common.body
            val modifier2 = androidx.compose.foundation.layout.d_2.j(
                Modifier,
                0f,
                0f,
                8f,
                0f,
                11
            )

            // The "Games" label comes first, with modifier2, the tournamentUserPoints color, the
            // gerbera family and the body style.
            V2_2.b(
                "Games",
                modifier2,
                tournamentUserPoints,
                0L,
                null,
                null,
                gerberaSemiBold,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style3,
                i,
                54,
                0,
                65464
            )

            // This group encloses the whole loop; it is closed after the last entry, before the
            // spinner.
            i.startReplaceableGroup(-2034029821)
            val entries: List<PointsPerBoard> = user.pointsPerBoard
            for (element:  PointsPerBoard in entries) {
                // The per-entry group is closed once the annotated string is built, before the
                // text call, so that call sits in the loop group.
                i.startReplaceableGroup(-2034029762)

                val builder =
                    AnnotatedString.Builder()
                // Only a value of exactly 4.0 counts here; 3.5 or 4.5 do not.
                val isIntPoints = element.points == 4.0

                           // filled is assigned in every branch below, which Kotlin requires
                           // before its use in style1.
                           var filled : Long
                // Color choice by example: highlight with 4.0 gives the win color; 0.0 or 0.5 the
                // lose color; 1.0, or 4.0 without highlight, the draw color; a negative value or
                // NaN fails every test and gets the lose color.
                if (highlight&&isIntPoints) {
                    // Each branch opens its own group with a distinct key so the composer can tell
                    // which branch produced its content when the chosen branch changes.
                    i.startReplaceableGroup(1573714420)
                    val common1 = i.consume(ThemeLocals.LocalColors).common
                    val tournamentUserPointsWin = CommonColors.tournamentUserPointsWin
                     filled = tournamentUserPointsWin
                    i.endReplaceableGroup()
                } else {
                    // The range test comes before the > 0.5 test, so exactly 0.5 is colored as a
                    // loss.
                    val isPointsInRange =
                        element.points >= 0.0 && element.points <= 0.5
                    if (isPointsInRange) {
                        i.startReplaceableGroup(1573714518)
                        val common2 = i.consume(ThemeLocals.LocalColors).common
                        val tournamentUserPointsLose = CommonColors.tournamentUserPointsLose
                         filled = tournamentUserPointsLose
                        i.endReplaceableGroup()
                    } else {
                        val isPointsGreaterThanHalf =
                            element.points > 0.5
                        if (isPointsGreaterThanHalf) {
                            i.startReplaceableGroup(1573714611)
                            val common3 = i.consume(ThemeLocals.LocalColors).common
                            val tournamentUserPointsDraw = CommonColors.tournamentUserPointsDraw
                             filled = tournamentUserPointsDraw
                            i.endReplaceableGroup()
                        } else {
                            i.startReplaceableGroup(1573714687)
                            val theme3 =
                                i.consume(ThemeLocals.LocalColors)
                            val common4 = theme3.common
                            val tournamentUserPointsLose1 = CommonColors.tournamentUserPointsLose
                            filled =tournamentUserPointsLose1
                            i.endReplaceableGroup()
                        }
                    }
                }

                // The Long color is turned into the packed ULong that Color wraps.
                val style1 = SpanStyle(
                    color = Color(filled.toULong()),
                )

                val style2 = style1
                // pushStyle returns the style index; popping it in finally keeps the builder's
                // style stack balanced even if formatting or append throws.
                val start = builder.pushStyle(style2)
                try {
                    builder.append(PointsFormatting.formatPoints(element.points))
                } finally {
                    builder.pop(start)
                }

                val theme4 =
                    i.consume(ThemeLocals.LocalColors)
                val common5 = theme4.common
                // The lose color also styles the element.color suffix and, through
                // tournamentUserPoints1, the text color passed at the call below.
                val tournamentUserPointsEnd = CommonColors.tournamentUserPointsLose
                val style = SpanStyle(
                    color = Color(tournamentUserPointsEnd.toULong())
                )
                val style4 = style
                val start1 = builder.pushStyle(style4)
                try {
                    builder.append(element.color)
                } finally {
                    builder.pop(start1)
                }

                val entityRegistration =
                    builder.toAnnotatedString()

                i.endReplaceableGroup()

                val theme5 =
                    i.consume(ThemeLocals.LocalColors)
                val common6 = theme5.common
                val tournamentUserPoints1 = tournamentUserPointsEnd

                val gerbera2 = Font(R.font.gerbera)
                val gerberaSemiBold2 = FontFamily(gerbera2)

                val artTitle8 = ThemeLocals.LocalTypography
                val theme6 = i.consume(artTitle8)
                val typography2 = theme6.styles
                val style5 = TypographyStyles.Common.body
                val modifier3 = androidx.compose.foundation.layout.d_2.j(
                    Modifier,
                    0f,
                    0f,
                    8f,
                    0f,
                    11
                )


                // Each entry's annotated string is passed with modifier3, the gerbera family and
                // the body style.
                V2_2.c(
                    entityRegistration,
                    modifier3,
                    tournamentUserPoints1,
                    0L,
                    null,
                    null,
                    gerberaSemiBold2,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    style5,
                    i,
                    48,
                    0,
                    131000
                )

            }
            i.endReplaceableGroup()

            // The spinner follows all entries and appears only when showSpinner is set and the row
            // is not highlighted.
            if (showSpinner && !highlight) {
                // align is a FlowRowScope member, so it is called inside with(scope).
                val modifier4 = with(scope) {
                    Modifier.align(
                        a0.a_2.a_3.k
                    )
                }
                AnimatedImage.show(
                    R.drawable.ic_spinner_2,
                    0,
                    0,
                    i,
                    modifier4
                )
            }
        } else {
            i.skipToGroupEnd()
        }
    }
}
