package homeui

import androidx.compose.ui.graphics.Color
import com.fenvefen.feature_home.R
import com.fenvefen.rep_game.model.GameTimer

/** The bots on the home screen, by the rating the bot challenge asks for. */
enum class BotLevel(val title: String, val rating: Int, val icon: Int) {
    Beginner("Beginner", 600, R.drawable.ic_bot),
    Casual("Casual", 1000, R.drawable.ic_bot),
    Club("Club", 1400, R.drawable.ic_bot),
    Expert("Expert", 1800, R.drawable.ic_bot),
    Master("Master", 2200, R.drawable.ic_bot),
}

/**
 * A rating tab's colours: a picked control's card is [selectedBackground] with [selectedText] and
 * an [accent] spinner; the cancel bar is [cancelBackground] with the same text colour.
 */
data class TabColors(val selectedBackground: Color, val accent: Color, val selectedText: Color, val cancelBackground: Color) {
    val spinner get() = accent
    val cancelText get() = selectedText
}

/** A time control as its card reads: "3 +2", or the time alone. */
fun formatTimer(timer: GameTimer): String = listOfNotNull(timer.time, timer.subTime).joinToString(" ").trim()
