/*
 * Shows number as unformatted text through toString. The text uses the current theme's labelText
 * colour and the gerbera font resource, with the font size taken from s_2.s(12).
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.R
import A.f0_2
import A0.s_2
import t8.n_2
import theme.LocalAppTheme

@Composable
private fun TournamentNumberLabel(
    number: Int
) {
    Text(
        text = number.toString(),
        color = LocalAppTheme.current.colors.labelText,
        fontSize = s_2.s(12),
        fontFamily = F0.o(
            n_2.Y(arrayOf(f0_2.b(R.font.gerbera)))
        )
    )
}
