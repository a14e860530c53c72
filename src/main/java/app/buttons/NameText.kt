package app.buttons

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

/** A player's name, cut to [maxLength] characters, with a dot after it while the player is online. */
@Composable
fun NameText(name: String, maxLength: Int, isOnline: Boolean, modifier: Modifier = Modifier, color: Color) {
    Text(name.take(maxLength) + if (isOnline) " ●" else "", modifier, color = color, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
