package insets

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** Keeps the content clear of the status bar. */
fun Modifier.statusBarsInset() = statusBarsPadding()

/** Keeps the content clear of the navigation bar. */
fun Modifier.navigationBarsInset() = navigationBarsPadding()
