package app.buttons

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.fenvefen.core_res.R

/** The app's typeface (res/font/gerbera: a copy of a font this machine has, under the app's name). */
object GerberaFonts {
    val gerberaLight = FontFamily(Font(R.font.gerbera))
}
