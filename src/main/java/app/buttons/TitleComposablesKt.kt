/*
 * Shows a small 10sp title inside a thin rounded border, with the text and border colours taken
 * from the app theme.
 */
package app.buttons

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun Title(title: String) {
	// Modifier order matters here: the first padding is a 4dp margin outside the 1dp border, and
	// the second pads the text inside that border.
	Text(
		modifier = Modifier
			.padding(start = 4.dp)
			.border(1.dp, LocalAppColors.current.colors.titleBorderColor, RoundedCornerShape(4.dp))
			.padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp),
		text = title,
		color = LocalAppColors.current.colors.titleColor,
		fontSize = 10.sp
	)
}
