/*
 * Draws an empty Row filled with the theme palette's surface colour, as an extension composable on
 * s_2.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.e
import androidx.compose.runtime.Composable
import theme.LocalAppColors
import y.s_2

@Composable
fun s_2.SurfaceFiller() {
    Row(
        modifier = a(true)
            .e(1f)
            .background(LocalAppColors.current.palette.surface)
    ) {}
}
